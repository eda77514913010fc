/*
 * Exposes the tab index of an element through one getter.
 */
package unnamed;

public interface TabIndexed {

    public int getTabIndex();

}
