package unnamed;

final class IndexedValue extends JsValue
{
    IndexedValue(ObjectScope objectscope, int index, JsValue jsvalue)
    {
        super(ObjectScope.getOwner(objectscope), jsvalue);
        runtime = objectscope;
        this.index = index;
    }

    final void onChanged()
    {
        // Any change writes this value back into the list at its index.
        runtime.list.setItem(index, this);
    }

    private int index;
    private final ObjectScope runtime;
}
