package unnamed;

/**
 * Marks a focusable node that stays at a fixed screen position, such as an item of the soft key
 * bar: focusing it never scrolls the page.
 */
public interface NonScrollingNode {
}
