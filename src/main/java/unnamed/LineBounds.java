/*
 * Holds the four edges of a rectangle, given in left, top, right, bottom order, and reports its
 * width and height.
 */
package unnamed;

public final class LineBounds {
  private int top;
  private int left;
  private int bottom;
  private int right;

  public LineBounds(LineLayout container, int left, int top, int right, int bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  /**
   * Math.abs makes the size independent of edge order: left 30 and right 10 give width 20.
   */
  public final int getWidth() {
    return Math.abs(this.right - this.left);
  }

  public final int getHeight() {
    return Math.abs(this.bottom - this.top);
  }

  public final String toString() {
    return "top = " + this.top + ", left = " + this.left + ", bottom = " + this.bottom + ", right = " + this.right;
  }
}
