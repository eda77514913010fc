package unnamed;

import java.util.Vector;

final class BigMultiplyFunction extends BaseFunction {
  private final Interpreter runtime;

  BigMultiplyFunction(Interpreter runtime, Scope scope) {
    super(runtime, scope, null);

    this.runtime = runtime;
  }

  // Multiplies the digit arrays v1 and v2, kept in base 10000, into r.
  public final JsValue invoke(Scope call, ScriptObject var, Vector args) {
    Scope c;

    if (call == null) {
      c = new Scope(runtime, scope);
    }
    else {
      c = call;
      var.initialize(runtime, call, null);
    }

    c.define(Interpreter.argumentsKey, args);

    c.define("r", c.get("Array").constructValue(null));

    c.declare("carry");
    c.declare("val");
    c.declare("newval");

    c.define("i", 0L);
    // Schoolbook multiplication: each digit of v1 is multiplied by every digit of v2, and each
    // product lands at r[i + j].
    while (runtime.compare(c.get("i"), c.get("v1").toObject().getProperty("length"), 14).getBoolean()) {
      // Carry resets for each digit of v1, so a carry never passes from one row to the next.
      c.getOrCreate("carry").setNumber(0L);

      c.define("j", 0L);
      while (runtime.compare(c.get("j"), c.get("v2").toObject().getProperty("length"), 14).getBoolean()) {

        c.getOrCreate("val").assign(runtime.add(runtime.arithmetic(c.get("v1").toObject().getElement(c.get("i")), c.get("v2").toObject().getElement(c.get("j")), 23), c.get("carry")));

        // pad r with zeros before writing at index i + j
        while (runtime.compare(c.get("r").toObject().getProperty("length"), runtime.add(c.get("i"), c.get("j")), 15).getBoolean()) {
          c.get("r").toObject().getProperty("push").call(new ArgList(runtime, 1).addArg(new JsValue(runtime, 0L)));
        }

        // Adds the low base-10000 part of val to whatever r[i + j] already holds from earlier
        // rows. For example, val 123456 contributes 3456.
        c.getOrCreate("newval").assign(runtime.add(c.get("r").toObject().getElement(runtime.add(c.get("i"), c.get("j"))), runtime.arithmetic(c.get("val"), new JsValue(runtime, 10000L), 25)));
        // The carry is the high part of val plus any overflow from newval. With val 123456 the
        // high part is 12.
        c.getOrCreate("carry").assign(runtime.add(runtime.arithmetic(c.get("val"), new JsValue(runtime, 10000L), 24), runtime.arithmetic(c.get("newval"), new JsValue(runtime, 10000L), 24)));
        c.get("r").toObject().getOrCreateElement(runtime.add(c.get("i"), c.get("j"))).assign(runtime.arithmetic(c.get("newval"), new JsValue(runtime, 10000L), 25));

        runtime.increment(c.get("j"), 2);
      }

      // A nonzero leftover carry goes into r[i + v2.length], the slot just above the row's highest
      // digit, after r is padded out to that index.
      if (runtime.compare(c.get("carry"), new JsValue(runtime, 0L), 16).toBooleanValue().getBoolean()) {
        while (runtime.compare(c.get("r").toObject().getProperty("length"), runtime.add(c.get("i"), c.get("v2").toObject().getProperty("length")), 15).getBoolean()) {
          c.get("r").toObject().getProperty("push").call(new ArgList(runtime, 1).addArg(new JsValue(runtime, 0L)));
        }
        c.get("r").toObject().getOrCreateElement(runtime.add(c.get("i"), c.get("v2").toObject().getProperty("length"))).assign(runtime.add(c.get("r").toObject().getElement(runtime.add(c.get("i"), c.get("v2").toObject().getProperty("length"))), c.get("carry")));
      }

      runtime.increment(c.get("i"), 2);
    }

    // round at r[2], carrying into the higher digits
    c.define("shiftidx", 2L);
    // Only r[2] decides the rounding, and the rounding happens only when it is at least 5000; the
    // sum stays in r[3].
    if (runtime.compare(c.get("r").toObject().getElement(c.get("shiftidx")), new JsValue(runtime, 5000L), 17).toBooleanValue().getBoolean()) {
      runtime.increment(c.get("shiftidx"), 2);
      c.get("r").toObject().getOrCreateElement(c.get("shiftidx")).assign(runtime.add(c.get("r").toObject().getElement(c.get("shiftidx")), new JsValue(runtime, 1L)));
      // Propagates the carry while a digit equals exactly 10000, setting it to 0 and adding 1 to
      // the next digit.
      while (runtime.compare(c.get("r").toObject().getElement(c.get("shiftidx")), new JsValue(runtime, 10000L), 12).getBoolean()) {
        c.get("r").toObject().getOrCreateElement(c.get("shiftidx")).setNumber(0L);
        runtime.increment(c.get("shiftidx"), 2);
        c.get("r").toObject().getOrCreateElement(c.get("shiftidx")).assign(runtime.add(c.get("r").toObject().getElement(c.get("shiftidx")), new JsValue(runtime, 1L)));
      }
    }

    // drop the three lowest digits
    c.define("i", 0L);
    // Shifts r three times, so the result is the product divided by 10000^3 and rounded.
    while (runtime.compare(c.get("i"), new JsValue(runtime, 3L), 14).getBoolean()) {
      c.get("r").toObject().getProperty("shift").call((Vector) null);
      runtime.increment(c.get("i"), 2);
    }

    return c.get("r");
  }
}
