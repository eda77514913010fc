package unnamed;

/**
 * Writable reference to a host object's property; any change is written back to the host.
 */
final class PropertyRef extends JsValue
{
	PropertyRef(ObjectScope objectscope, String name, JsValue jsvalue)
	{
		super(ObjectScope.getOwner(objectscope), jsvalue);
		owner = objectscope;
		this.name = name;
	}

	final void onChanged()
	{
		owner.elements.setProperty(name, this);
	}

	private final String name;
	private final ObjectScope owner;
}
