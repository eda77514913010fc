/*
 * Argument Vector whose addArg appends and returns the list, letting calls chain.
 */
package unnamed;

import java.util.Vector;

final class ArgList extends Vector
{
    ArgList(JsRuntime jsruntime, int capacity)
    {
        super(capacity);
    }

    final ArgList addArg(Object obj)
    {
        super.addElement(obj);
        return this;
    }
}
