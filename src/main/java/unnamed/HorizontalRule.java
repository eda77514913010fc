package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Renderer node for the &lt;hr&gt; tag; draws a horizontal line across the
 * available width.
 *
 */
public final class HorizontalRule extends Node {
    
    private HorizontalRule(final HorizontalRule hr) {
        super(hr);
    }
    
    public HorizontalRule(Style style) {
        this.nodeName = "HR";
        setStyle(style);
    }
    
    public final Node copy(boolean deep) {
        return new HorizontalRule(this);
    }
    
    protected final Style defaultStyle() {
        return UserAgentStyles.HR_STYLE;
    }
    
    public final void layout(LineContext context, boolean fixedWidth) {
        // The height is fixed at 3 px, and the width is the screen width less padding and borders
        // from computeAvailableWidth.
        this.height = 3;
        this.width = this.getLayoutContext().computeAvailableWidth(this);
        
        super.layout(context, fixedWidth);
    }
    
    public final void paint(Graphics g, int flags) {
        paintBox(g);
        int x = this.metrics.contentX;
        int y = this.metrics.contentY;
        // The line is drawn at y+1, the middle of the 3 px box, with a length of
        // metrics.contentWidth.
        g.drawLine(x, y+1, x + this.metrics.contentWidth, y+1);
    }
    
}
