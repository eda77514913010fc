/*
 * Runs a script-level multiply in Java, keeping every variable (v1, v2, r, i, j, carry, val,
 * newval, shiftidx) in the scope c rather than in Java locals. Each use reads a variable back
 * through findOrDefault. The call binds its arguments, builds r through the script Array
 * constructor, and runs a row-by-row digit product with carries. It then rounds at r[2], shifts
 * three digits off the front and returns r. Every step goes through the runtime's compare, add,
 * arithmetic and increment helpers, so script conversion rules apply throughout.
 */
package unnamed;

import java.util.Vector;

final class BigMultiplyFunction extends BaseFunction {
  private final Interpreter runtime;

  BigMultiplyFunction(Interpreter runtime, Scope scope) {
    super(runtime, scope, null);

    this.runtime = runtime;
  }

  // Multiplies the digit arrays v1 and v2, kept in base 10000, into r.
  public final JsValue call(Scope call, ScriptObject var, Vector args) {
    Scope c;

    // With a null call, a fresh Scope is made over the function's defining scope. Otherwise the
    // caller's scope is reused after var.enter runs on it, so the defines below land in that
    // scope.
    if (call == null) {
      c = new Scope(runtime, scope);
    }
    else {
      c = call;
      var.enter(runtime, call, null);
    }

    // v1 and v2 are read from c below, so the bound parameter names must include them.
    c.bindArgs(Interpreter.multiplyNumParams, args);

    // r comes from the script Array constructor, so the push and shift calls below are the script
    // array's own methods.
    c.define("r", c.findOrDefault("Array").constructValue(null));

    c.declare("carry");
    c.declare("val");
    c.declare("newval");

    c.define("i", 0L);
    while (runtime.compare(c.findOrDefault("i"), c.findOrDefault("v1").toObject().findOrDefault("length"), 14).getBoolean()) {
      // carry is cleared at the start of each row i, so one row's carry never feeds the next row.
      c.getOrCreate("carry").setNumber(0L);

      c.define("j", 0L);
      while (runtime.compare(c.findOrDefault("j"), c.findOrDefault("v2").toObject().findOrDefault("length"), 14).getBoolean()) {

        c.getOrCreate("val").assign(runtime.add(runtime.arithmetic(c.findOrDefault("v1").toObject().resolveValue(c.findOrDefault("i")), c.findOrDefault("v2").toObject().resolveValue(c.findOrDefault("j")), 23), c.findOrDefault("carry")));

        // pad r with zeros before writing at index i + j
        while (runtime.compare(c.findOrDefault("r").toObject().findOrDefault("length"), runtime.add(c.findOrDefault("i"), c.findOrDefault("j")), 15).getBoolean()) {
          c.findOrDefault("r").toObject().findOrDefault("push").call(new ArgList(runtime, 1).addArg(new JsValue(runtime, 0L)));
        }

        c.getOrCreate("newval").assign(runtime.add(c.findOrDefault("r").toObject().resolveValue(runtime.add(c.findOrDefault("i"), c.findOrDefault("j"))), runtime.arithmetic(c.findOrDefault("val"), new JsValue(runtime, 10000L), 25)));
        c.getOrCreate("carry").assign(runtime.add(runtime.arithmetic(c.findOrDefault("val"), new JsValue(runtime, 10000L), 24), runtime.arithmetic(c.findOrDefault("newval"), new JsValue(runtime, 10000L), 24)));
        c.findOrDefault("r").toObject().resolveOrCreateValue(runtime.add(c.findOrDefault("i"), c.findOrDefault("j"))).assign(runtime.arithmetic(c.findOrDefault("newval"), new JsValue(runtime, 10000L), 25));

        runtime.increment(c.findOrDefault("j"), 2);
      }

      // The comparison of carry with 0 decides whether the row's leftover carry is added at r[i +
      // v2.length], the slot just past the row's last column j = v2.length - 1.
      if (runtime.compare(c.findOrDefault("carry"), new JsValue(runtime, 0L), 16).toBooleanValue().getBoolean()) {
        while (runtime.compare(c.findOrDefault("r").toObject().findOrDefault("length"), runtime.add(c.findOrDefault("i"), c.findOrDefault("v2").toObject().findOrDefault("length")), 15).getBoolean()) {
          c.findOrDefault("r").toObject().findOrDefault("push").call(new ArgList(runtime, 1).addArg(new JsValue(runtime, 0L)));
        }
        c.findOrDefault("r").toObject().resolveOrCreateValue(runtime.add(c.findOrDefault("i"), c.findOrDefault("v2").toObject().findOrDefault("length"))).assign(runtime.add(c.findOrDefault("r").toObject().resolveValue(runtime.add(c.findOrDefault("i"), c.findOrDefault("v2").toObject().findOrDefault("length"))), c.findOrDefault("carry")));
      }

      runtime.increment(c.findOrDefault("i"), 2);
    }

    // round at r[2], carrying into the higher digits
    c.define("shiftidx", 2L);
    // r[2] is compared with 5000, half of the 10000 base. In the rounding branch shiftidx moves to
    // 3 and r[3] gains one.
    if (runtime.compare(c.findOrDefault("r").toObject().resolveValue(c.findOrDefault("shiftidx")), new JsValue(runtime, 5000L), 17).toBooleanValue().getBoolean()) {
      runtime.increment(c.findOrDefault("shiftidx"), 2);
      c.findOrDefault("r").toObject().resolveOrCreateValue(c.findOrDefault("shiftidx")).assign(runtime.add(c.findOrDefault("r").toObject().resolveValue(c.findOrDefault("shiftidx")), new JsValue(runtime, 1L)));
      // While the test against 10000 holds, the digit at shiftidx is zeroed and one is added to
      // the next slot up.
      while (runtime.compare(c.findOrDefault("r").toObject().resolveValue(c.findOrDefault("shiftidx")), new JsValue(runtime, 10000L), 12).getBoolean()) {
        c.findOrDefault("r").toObject().resolveOrCreateValue(c.findOrDefault("shiftidx")).setNumber(0L);
        runtime.increment(c.findOrDefault("shiftidx"), 2);
        c.findOrDefault("r").toObject().resolveOrCreateValue(c.findOrDefault("shiftidx")).assign(runtime.add(c.findOrDefault("r").toObject().resolveValue(c.findOrDefault("shiftidx")), new JsValue(runtime, 1L)));
      }
    }

    // drop the three lowest digits
    c.define("i", 0L);
    // i is reused from the product loop. Three shift calls remove r[0], r[1] and r[2], so with
    // base-10000 digits stored lowest first, the result is the rounded product divided by 10000^3.
    while (runtime.compare(c.findOrDefault("i"), new JsValue(runtime, 3L), 14).getBoolean()) {
      c.findOrDefault("r").toObject().findOrDefault("shift").call(null);
      runtime.increment(c.findOrDefault("i"), 2);
    }

    return c.findOrDefault("r");
  }
}
