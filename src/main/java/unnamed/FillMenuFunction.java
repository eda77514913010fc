package unnamed;

import java.util.Vector;

final class FillMenuFunction extends BaseFunction {

	private final Realm owner;

	FillMenuFunction(Realm owner, Scope parent) {
		super(owner, parent, null);
		this.owner = owner;
	}

	/**
	 * Runs propMenu's selected index through FillMenuWithArray(unitMenu, unit[i]).
	 */
	public final JsValue call(Scope scope, ScriptObject self, Vector args) {
		Vector params = null;
		// With no scope given, a fresh one is created and self is never initialized.
		if (scope == null) {
			scope = new Scope(owner, this.scope);
		} else {
			self.initialize(owner, scope, params);
		}
		
		scope.setArguments(Realm.ARGUMENTS, args);
		
		// i = propMenu.selectedIndex
		scope.declare("i");

		scope.resolveOrCreate("i")
			.assign(scope.getProperty("propMenu").toObject().getProperty("selectedIndex"));

		// FillMenuWithArray(unitMenu, unit[i])
		scope.getProperty("FillMenuWithArray").call(
			(new ArgList(owner, 2))
			.addArg(scope.getProperty("unitMenu"))
			.addArg(scope.getProperty("unit").toObject()
					.getProperty(scope.getProperty("i"))));
		
		return owner.undefinedResult;
	}

}
