/*
 * Script function that calls window.close() with no arguments and returns undefined;
 * PhoneTellAFriendScope binds it as doExit.
 */
package unnamed;

import java.util.Vector;

final class TellAFriendCloseWindowFunction extends BaseFunction {

	private final PhoneTellAFriendScope owner;

	TellAFriendCloseWindowFunction(PhoneTellAFriendScope owner, Scope parent) {
		super(owner, parent, null);
		this.owner = owner;
	}

	public final JsValue call(Scope scope, ScriptObject self, Vector args) {
		Vector params = null;
		// A null scope gives a fresh scope over this function's own scope; otherwise self enters
		// the caller's.
		if (scope == null) {
			scope = new Scope(owner, this.scope);
		} else {
			self.enter(owner, scope, params);
		}
		
		scope.bindArgs(null, args);
		// window.close()
		scope.findOrDefault("window").toObject().findOrDefault("close").call(null);
		
		return owner.undefinedResult;
	}

}
