package unnamed;

/**
 * Writable reference to a host object's property; any change is written back to the host.
 */
final class PropertyRef extends JsValue
{
	PropertyRef(ObjectScope owner, String name, JsValue value)
	{
		super(ObjectScope.getOwner(owner), value);
		this.owner = owner;
		this.name = name;
	}

	final void onChanged()
	{
		// Writing through the host keeps the host's state in step with what the script changed.
		owner.host.setProperty(name, this);
	}

	private final String name;
	private final ObjectScope owner;
}
