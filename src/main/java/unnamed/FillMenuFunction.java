/*
 * Script function that copies propMenu.selectedIndex into a local i, then passes unitMenu and
 * unit[i] to FillMenuWithArray and returns undefined.
 */
package unnamed;

import java.util.Vector;

final class FillMenuFunction extends BaseFunction {

	private final Interpreter owner;

	FillMenuFunction(Interpreter owner, Scope parent) {
		super(owner, parent, null);
		this.owner = owner;
	}

	public final JsValue call(Scope scope, ScriptObject self, Vector args) {
		Vector params = null;
		// A null scope gives a fresh scope over this function's own scope; otherwise self enters
		// the given scope.
		if (scope == null) {
			scope = new Scope(owner, this.scope);
		} else {
			self.enter(owner, scope, params);
		}
		
		scope.bindArgs(Interpreter.updateUnitMenuParams, args);
		
		// i = propMenu.selectedIndex
		scope.declare("i");

		scope.resolveOrCreate("i")
			.assign(scope.findOrDefault("propMenu").toObject().findOrDefault("selectedIndex"));

		// FillMenuWithArray(unitMenu, unit[i])
		scope.findOrDefault("FillMenuWithArray").call(
			(new ArgList(owner, 2))
			.addArg(scope.findOrDefault("unitMenu"))
			.addArg(scope.findOrDefault("unit").toObject()
					.resolveValue(scope.findOrDefault("i"))));
		
		return owner.undefinedResult;
	}

}
