package unnamed;

/**
 * A variable stored in a scope's table; it starts as undefined.
 */
final class ScopeVariable extends JsValue
{
	ScopeVariable(VariableScope scope)
	{
		super(VariableScope.getOwner(scope));
	}
}
