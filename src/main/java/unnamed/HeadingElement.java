/*
 * Heading block element for levels one to six. The constructor clamps the level, and prepareStyle
 * builds a style when none was given: it inherits from the user-agent style for that level, then
 * the container's own preparation runs. Copies carry the level over.
 */
package unnamed;

public final class HeadingElement extends ContainerElement
{
  private static Style[] styles;
  private int level;

  static
  {
    styles = new Style[] { UserAgentStyles.H1_STYLE, UserAgentStyles.H2_STYLE, UserAgentStyles.H3_STYLE, UserAgentStyles.H4_STYLE, UserAgentStyles.H5_STYLE, UserAgentStyles.H6_STYLE };
  }

  public HeadingElement(int headingLevel, Style style)
  {
    super(false, style);
    // The clamp keeps prepareStyle's index styles[level - 1] within 0..5, so 9 becomes 6 and 0
    // becomes 1. nodeName below is built from the unclamped argument.
    this.level = Math.max(1, Math.min(headingLevel, 6));
    this.isBlock = true;
    this.nodeName = ("H" + headingLevel);
  }

  protected final void prepareStyle()
  {
    if (this.style == null)
    {
      this.style = new Style();

      this.style.inherit(styles[(this.level - 1)], (short)-32768, true, true);
      this.style.setOwner(this);
    }

    super.prepareStyle();
  }

  private HeadingElement(HeadingElement source) {
    super(source);
    // A copy made from null keeps level 0, which would fail prepareStyle's index.
    if (source != null)
      this.level = source.level;
  }

  public final Node copy(boolean deep)
  {
    // Delegates to the private copy constructor, which carries the level over.
    return new HeadingElement(this);
  }
}
