/*
 * Script value tied to one slot of an ObjectScope's list; onChanged writes the value back into
 * that slot.
 */
package unnamed;

final class IndexedValue extends JsValue
{
    IndexedValue(ObjectScope objectscope, int index, JsValue jsvalue)
    {
        super(ObjectScope.getOwner(objectscope), jsvalue);
        owner = objectscope;
        this.index = index;
    }

    final void onChanged()
    {
        owner.list.setItem(index, this);
    }

    private int index;
    private final ObjectScope owner;
}
