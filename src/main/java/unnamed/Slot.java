/*
 * Index paired with a resolved value that starts at -1.
 */
package unnamed;

final class Slot
{

    public Slot(Interpreter interpreter, int index)
    {
        this.index = index;
        resolved = -1;
    }

    int index;
    int resolved;
}
