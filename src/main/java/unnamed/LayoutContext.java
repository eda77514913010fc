package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import com.rennedor.util.ResponseListener;

/**
 * Context provided to DOM nodes during layout and paint.
 *
 * <p>For the purpose of layout it is most convenient to think of the DOM tree
 * as any other container data structure - ie. a tree of nodes. However, to
 * perform the actual layout one needs to keep track of all sorts of nasty
 * details: dimensions above and left of the currently processed nodes, space
 * available for floating boxes, maximum width, etc. One way to solve this
 * problem is the concept of <i>layout context</i>, which contains all the
 * vital spatial information applicable to the node's surroundings. When laying
 * out any node in the DOM tree, we provide an appropriately setup context
 * object so the node can lay itself correctly without having to deal with
 * inferring all that spatial and style-related information by itself.</p>
 *
 */
public final class LayoutContext extends Node implements HostObject, ResponseListener {
    private final Browser browser;
    private LayoutMetrics boxContext;
    
    /**
     * The height is taken once, at construction, from the screen height minus the footer.
     * getAvailableHeight() computes the same value fresh on each call.
     */
    public LayoutContext(Browser browser) {
        this.browser = browser;
        this.layoutContext = this;
        this.height = BaseCanvas.screenHeight - browser.getFooterHeight();
    }
    
    public final Node copy(boolean deep) {
        return null;
    }
    
    protected final Style defaultStyle() {
        return null;
    }
    
    protected final void paint(Graphics g, int listContext) {
    }
    
    public final int getScrollOffset() {
        return browser.scrollOffset;
    }
    
    /**
     * Returns false when the rectangle lies wholly below, above, right of or left of the viewport.
     * A rectangle that only touches an edge counts as outside. For example, y=100 with height=20
     * against a viewport top of 120 gives 120 <= 120, so the result is false.
     */
    public final boolean intersects(int x, int y, int width, int height) {
        if (y >= browser.viewport.bottom) { // is it in the same line?
            return false; // nowhere near us...
        } else if ((y + height) <= browser.viewport.top) {
            return false; // nowhere near us...
        }
        if (x >= browser.viewport.right) { // is it next to us?
            return false; // nowhere near us...
        } else if ((x + width) <= browser.viewport.left) {
            return false;
        }
        return true;
    }
    
    public final void repaintCanvas() {
        ((Canvas)browser).repaint();
    }
    
    public final void markLayoutDirty() {
        browser.bodyDirty = true;
    }
    
    public final void markPaintDirty() {
        browser.layoutPending = true;
    }
    
    public final void markSizeDirty() {
        browser.contentHeightDirty = true;
    }
    
    public final void markBoundsDirty() {
        // Marking the bounds dirty also marks the size dirty.
        browser.contentHeightDirty = true;
        browser.focusablesDirty = true;
    }
    
    public final void markAllDirty() {
        // Sets the size, bounds and layout flags. The paint flag is left unchanged.
        markBoundsDirty();
        markLayoutDirty();
    }
    
    public final LineLayout getLineLayout() {
        return browser.layoutManager;
    }
    
    public final JsRuntime getScriptEngine() {
        return browser.getScriptEngine();
    }
    
    public final void registerElement(String name, Element element) {
        // When there is no page host, registration is silently skipped.
        if (browser.pageHost == null) {
            return;
        }
        browser.pageHost.registerId(name, element);
    }
    
    public final void unregisterElement(String name, Element element) {
        if (browser.pageHost == null) {
            return;
        }
        browser.pageHost.unregisterId(name, element);
    }
    
    public final LayoutContext getThis() {
        return this;
    }
    
    public final BoxContext getBoxContext() {
        // Created on first use and reused on every later call.
        if (this.boxContext == null) {
            this.boxContext = new BoxContext(this);
        }
        return (BoxContext)this.boxContext;
    }
    
    public final int getAvailableHeight() {
        return BaseCanvas.screenHeight - browser.getFooterHeight();
    }
    
    public final int getScreenWidth() {
        return BaseCanvas.screenWidth;
    }
    
    /**
     * Screen width minus the left and right padding and border widths.
     * For example, on a 240 px screen with 4+4 and borders of 1+1, the result is 230.
     */
    public final int computeAvailableWidth(Element elem) {
        int total = BaseCanvas.screenWidth;
        
        Length m;
        int padding;
        if ((m = (Length)(elem.getValue(65584))) != null) {
            // Lengths are resolved against getBounds(), which is the clip area when one is set.
            padding = m.toPixels(this.getBounds());
        } else {
            padding = 0;
        }
        if ((m = (Length)(elem.getValue(65583))) != null) {
            padding += m.toPixels(this.getBounds());
        }
        
        String borderLeft = (String)elem.getValue(25);
        int brdwLeft = 0;
        // The border style string is compared by identity with the literal "none". A width is
        // counted only when the style is non-null and a length is present.
        if (null != borderLeft && borderLeft != "none") {
            if ((m = (Length)elem.getValue(65562)) != null) {
                brdwLeft = m.toPixels(this.getBounds());
            }
        }
        String borderRight = (String)elem.getValue(28);
        int brdwRight = 0;
        if (null != borderRight && borderRight != "none") {
            if ((m = (Length)elem.getValue(65565)) != null) {
                brdwRight = m.toPixels(this.getBounds());
            }
        }
        
        return total - (padding + brdwLeft + brdwRight);
    }
    
    /**
     * Returns the browser clip area when set. Otherwise returns a new full-width Rect of the
     * available height on each call.
     */
    public final Rect getBounds() {
        if (null != browser.clipArea) {
            return browser.clipArea;
        } else {
            return new Rect(0, 0, BaseCanvas.screenWidth, this.getAvailableHeight());
        }
    }
    
    public final Screen getPageHost() {
        return browser.pageHost;
    }
    
    public final int computeWidth() {
        return getScreenWidth();
    }
    
    public final Rect getContentBounds() {
        return getBounds();
    }
    
    /**
     * Marks the whole page, soft key bar included, for a new layout; commit repaints.
     */
    public final void prepare() {
        markAllDirty();
        markPaintDirty();
    }
    
    public final void commit() {
        repaintCanvas();
    }
    
    /**
     * An image arrived: the page is laid out and painted again.
     */
    public final void onResponse(Object request, Object context, int responseCode, byte[] bytes) {
        markAllDirty();
        repaintCanvas();
    }
    
    /**
     * An image failed: its alternative text is laid out and painted.
     */
    public final void onFailure(Object request, Object context, Throwable failure) {
        markAllDirty();
        repaintCanvas();
    }
} // LayoutContext
