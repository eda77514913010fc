/*
 * Represents the BODY block of a page, which takes its layout context from the browser's renderer
 * host and sizes itself to the screen minus values read from its style. computeBounds returns the
 * bounds stored by setCached(true) when they exist; otherwise it offsets by two style values and
 * adds computeWidth and computeHeight. layout places the children in lines within the content
 * width, applies relative positioning and then each child block's own position, and takes its size
 * from the line bounds. The background is filled from the top of the screen to its height, and the
 * children are painted inside the content box.
 */
package unnamed;

import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;

/**
 * BODY element.
 */
public final class BodyPanel extends Block implements Scriptable {

    private LayoutContext screen;
    private Rect cachedBounds;

    private int minHeight = 0;

    public BodyPanel(Browser browser) {
        this(browser, null);
    }

    private BodyPanel(Browser browser, Style style) {
        super();
        nodeName = "BODY";
        // layoutContext and screen both hold the renderer host; dispose clears only layoutContext.
        layoutContext = browser != null ? browser.getRendererHost() : null;
        screen = browser != null ? browser.getRendererHost() : null;
        cachedBounds = null;
        setStyle((Style) null);
    }

    public final void setMinHeight(int h) {
        // The minimum is never below 10, so setMinHeight(3) stores 10.
        minHeight = Math.max(h, 10);
    }

    public final int getMinHeight() {
        return minHeight;
    }

    public final Node copy(boolean deep) {
        return null;
    }

    protected final Style defaultStyle() {
        return UserAgentStyles.HEADER_STYLE;
    }

    /**
     * Caches the current bounds when enabled, clears the cache otherwise.
     */
    public final void setCached(boolean cached) {
        if (cached) {
            // The cache holds the bounds as computed now, so later style or screen changes are not
            // seen until setCached(false) clears it.
            cachedBounds = this.computeBounds();
        } else {
            cachedBounds = null;
        }
    }

    public final LayoutContext getScreen() {
        return screen;
    }

    public final Rect computeBounds() {
        if (null != cachedBounds) {
            return cachedBounds;
        }
        Rect screenRect = screen.getBounds();
        int x = 0 , y = 0;
        Length x1;
        // A missing style value leaves x or y at 0.
        if ( null != (x1= (Length)this.getValue(65579) ) ) x = x1.toPixels(screenRect);
        Length y1;
        if ( null != (y1= (Length)this.getValue(65581) ) ) y = y1.toPixels(screenRect);
        // For example, x 4, y 0, width 232 and height 300 give Rect(4, 0, 236, 300).
        return new Rect(x,y,x+computeWidth(),y+computeHeight());
    }

    public final int computeWidth() {
        Rect screenRect = screen.getBounds();
        int marginRight = 0 , marginLeft = 0;
        Length g1;
        if ( null != (g1 = (Length)this.getValue(65580) ) ) marginRight = g1.toPixels(screenRect);
        Length g2;
        if ( null != (g2 = (Length)this.getValue(65579) ) ) marginLeft = g2.toPixels(screenRect);
        // The pixel values under keys 65580 and 65579 are subtracted from the screen width, and a
        // missing value counts as 0; a screen 240 wide with 4 and 4 gives 232.
        return screen.getScreenWidth() - ( marginRight + marginLeft );
    }

    public final int computeHeight() {
        Rect screenRect = screen.getBounds();
        int marginTop = 0 , marginBottom = 0;
        Length g1;
        if ( null != (g1 = (Length)this.getValue(65581) ) ) marginTop = g1.toPixels(screenRect);
        Length g2;
        if ( null != (g2 = (Length)this.getValue(65578) ) ) marginBottom = g2.toPixels(screenRect);
        // The height subtracts the values under 65581 and 65578 from the screen height in the same
        // way.
        return screen.getHeight() - ( marginTop + marginBottom );
    }

    public final int getWidth() {
        return computeWidth();
    }

    public final LayoutContext getLayoutContext() {
        return screen;
    }

    public final void dispose() {
        releaseResources();
        layoutContext = null;
        super.dispose();
    }

    protected final void paintBackground(Graphics g) {
        int bgColor = Colors.background.getColor();
        Rect r = this.computeArea();
        // The style's colour replaces the default background unless it equals Colors.none.
        if ( this.getBackgroundColor()!=Colors.none.getColor() ) bgColor = this.getBackgroundColor();
        g.setColor(bgColor);
        // The left edge and width come from computeArea, but the fill always spans from the top of
        // the screen to the screen height, whatever the scroll offset.
        r.top = 0;
        r.bottom = screen.getHeight();
        g.fillRect(r.left, r.top, r.getWidth(), r.getHeight());
        this.paintBorders(g);
    }


    public final void layout(LineContext e, boolean fixedWidth) {
        BoxContext context = this.getBoxContext();
        LayoutMetrics m = context;
        int width = context.contentWidth;
        LineLayout lines = screen.getLineLayout();
        // The line layout is shared through the screen, so it is cleared before this body's
        // children are laid out.
        lines.clear();
        // Lines start at the left and top insets and wrap within the content width.
        LineBounds dim = lines.layoutLines(this, this.children, m.insetLeft, m.insetTop, width, true);
        LineLayout.positionRelative(this.children);
        Enumeration nodes = this.children.elements();
        while ( nodes.hasMoreElements() ) {
            Element node = (Element)nodes.nextElement();
            if ( node instanceof Block ) {
                Block block = (Block)node;
                BoxContext c = block.getBoxContext();
                // Each child block applies its own position after the relative positioning above.
                c.applyPosition();
            }
        }
        this.width = dim.getWidth();
        height = dim.getHeight() + m.insetBottom;
        afterLayout();
    }

    protected final int computeContentHeight() {
        LayoutMetrics metrics = this.getMetrics();
        // Starts at the body's own bottom edge and grows to the lowest bottom of any placed node
        // that has metrics and bounds.
        int height = metrics.bounds.bottom;
        placedNodes.size();
        Enumeration se = this.placedNodes.elements();
        while ( se.hasMoreElements() ) {
            Node node = (Node)se.nextElement();
            LayoutMetrics m = node.getMetrics();
            if ( m != null ) {
                Rect rect = m.bounds;
                if ( rect!=null ) {
                    height = Math.max( height, rect.bottom );
                }
            }

        }
        return height;
    }

    public final void paintContent(Graphics g) {
        LayoutMetrics metrics = this.getMetrics();
        int x1 = metrics.insetLeft;
        // The content spans the outer size minus borders and paddings; an outer width of 240 with
        // 1 border and 2 padding on each side gives x2 = x1 + 234.
        int x2 = x1 + (getOuterWidth() - (metrics.rightBorder + metrics.rightPadding) - (metrics.leftBorder + metrics.leftPadding));
        int y1 = metrics.insetTop;
        int y2 = y1 + (getOuterHeight() - (metrics.bottomBorder + metrics.bottomPadding) - (metrics.topBorder + metrics.topPadding));
        paintChildren(g,x1,y1,x2,y2);
    }


    protected final Rect computeArea() {
        int scrollY = screen.getScrollOffset();
        // Top shifts up by the scroll offset; width and height are never smaller than the screen,
        // e.g. height 500 with scrollY 100 gives height max(screen, 400).
        return new Rect(0, -scrollY, Math.max(screen.getScreenWidth(), width), Math.max(screen.getHeight(), height - scrollY));
    }

    /**
     * Draws the body's background image; the colour and the border come from paintBackground.
     */
    public final void paint(Graphics g) {
        if (style != null && style.backgroundImage != null) drawBackgroundImage(g);
    }

    // The page builders' names for setMinHeight.
    public final void setHeight(int h) { setMinHeight(h); }
    public final void setOptions(int h) { setMinHeight(h); }
    public final void a_(int h) { setMinHeight(h); }
}
