/*
 * Models one CSS-like selector with an optional id, class, tag and :focus test on the node itself.
 * An optional parent selector is checked against the node's parent, and an optional ancestor
 * selector against any node further up. matches tests the node first and then walks upward through
 * the linked selectors, stopping at BODY. getFlags packs which parts are present together with the
 * specificity, and toString rebuilds a text form.
 */
package unnamed;

public final class Selector {
  private int specificity;

  private String id = null;
  private String className = null;
  private String tagName = null;
  private boolean focused = false;
  private Selector parent = null;
  private Selector ancestor = null;

  public Selector(String id, String className, String tagName, boolean focused, Selector parent, Selector ancestor, int specificity) {
    this.id = id;
    this.className = className;

    // Stored upper-cased so it compares directly with node names such as BODY; toString
    // lower-cases it again.
    if (tagName != null) {
      this.tagName = tagName.toUpperCase();
    }

    this.focused = focused;

    this.parent = parent;
    this.ancestor = ancestor;

    this.specificity = specificity;
  }

  private boolean matchesFocused(Node node) {
    // A null node fails, and a selector that requires focus fails on an unfocused node; otherwise
    // the full matches check decides.
    if ((node == null ? false : (this.focused) && (!node.isFocused()) ? false : true) && matches(node)) {
      return true;
    }

    return false;
  }

  public final boolean matches(Node node) {
    if (node == null) {
      return false;
    }

    if (this.id != null && !this.id.equals(node.getId())) {
      return false;
    }

    if (this.className != null && !this.className.equals(node.getClassName())) {
      return false;
    }

    if (this.tagName != null && !this.tagName.equals(node.getNodeName())) {
      return false;
    }

    // A BODY node can never satisfy a parent part, and the parent selector's own focus requirement
    // applies to the parent node.
    if (this.parent != null && (("BODY".equals(node.getNodeName())) || !this.parent.matchesFocused(((Node) node.getParentNode())))) {
      return false;
    }

    if (this.ancestor != null) {
      if ("BODY".equals(node.getNodeName())) {
        return false;
      }

      // This first step up uses getParentNode; the recursion in matchesAncestor then climbs with
      // getContainerNode.
      return matchesAncestor(((Node) node.getParentNode()));
    }

    return true;
  }

  private boolean matchesAncestor(Node node) {
    // Walks up container nodes until BODY and stops there; BODY itself never counts as an
    // ancestor, and neither does anything above a node outside the body, such as the soft-key bar.
    if (node == null || "BODY".equals(node.getNodeName())) {
      return false;
    }

    if (!this.ancestor.matchesFocused(node) && !matchesAncestor(((Node) node.getContainerNode()))) {
      return false;
    }

    return true;
  }

  public final short getFlags() {
    // Bits 4, 2 and 1 mark id, class and tag, bit 8 marks a parent or ancestor part, and the
    // specificity sits from bit 4 up. E.g. id and tag with specificity 3 give 5 + 48 = 53. A
    // specificity above 2047 overflows the short.
    return (short) (((this.id != null ? 4 : 0) | (this.className != null ? 2 : 0) | (this.tagName != null ? 1 : 0) | (((this.parent == null) && (this.ancestor == null)) ? 0 : 8)) + (this.specificity << 4));
  }

  public final String toString() {
    StringBuffer output = new StringBuffer();

    if (this.ancestor != null) {
      output.append(this.ancestor.toString());
      output.append(" ");
    }

    if (this.parent != null) {
      output.append(this.parent.toString());
      output.append(" > ");
    }

    // The ancestor prints first, then the parent followed by " > ", e.g. "div ul > li.x#y:focus".
    output.append(this.tagName == null ? "*" : this.tagName.toLowerCase());

    if (this.className != null) {
      output.append(".");
      output.append(this.className);
    }

    if (this.id != null) {
      output.append("#");
      output.append(this.id);
    }

    if (this.focused) {
      output.append(":focus");
    }

    return output.toString();
  }
}
