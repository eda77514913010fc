/*
 * Node that lays out with zero size and paints nothing. It answers a fixed set of value types from
 * the Block it wraps and passes every other type to Node.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CanvasNode extends Node implements Element {
  private Block delegate = null;

  public CanvasNode(Block div) {
    delegate = div;
  }

  public final Node copy(boolean deep) {
    return null;
  }

  protected final Style defaultStyle() {
    return null;
  }

  public final void layout(LineContext context, boolean fixedWidth) {
    // Layout only clears the size; fixedWidth is ignored.
    width = 0;
    height = 0;
  }

  protected final void paint(Graphics g, int flags) {
  }

  /**
   * Only these seven type codes reach the delegate; copy and defaultStyle both return null.
   */
  public final Object getValue(int type) {
    switch (type) {
      case 65579:
      case 65581:
      case 65583:
      case 196619:
      case 25:
      case 65562:
      case 24:
        return delegate.getValue(type);

      default:
        return super.getValue(type);
    }
  }
}
