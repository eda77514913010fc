package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import com.rennedor.util.AdEntry;
import com.rennedor.util.AppContext;

/**
 * An ad shown as an item of the soft key bar: its text on one line. FIRE on it, or a tap, asks
 * the phone to open the ad's url.
 */
public final class AdWrapper extends Node implements NonScrollingNode {
    private AdEntry ad;

    public AdWrapper(AdEntry ad) {
        this.ad = ad;
        this.nodeName = "AD";
        this.focusable = true;
    }

    /**
     * The copy shares the same AdEntry, and deep makes no difference.
     */
    public final Node copy(boolean deep) {
        return new AdWrapper(ad);
    }

    /**
     * The ad has no style of its own; it takes the bar's font and colours.
     */
    protected final Style defaultStyle() {
        return null;
    }

    /**
     * The text is measured as a single line and is never wrapped.
     */
    public final void layout(LineContext context, boolean fixedWidth) {
        Font font = getFont();
        this.width = font.stringWidth(ad.getText());
        this.height = font.getHeight();
        super.layout(context, fixedWidth);
    }

    /**
     * Draws the text; while the ad has the focus a frame is drawn round it.
     */
    protected final void paint(Graphics g, int flags) {
        paintBox(g);
        LayoutMetrics m = getMetrics();
        paintText(g, ad.getText(), m.contentX, m.contentY, m.contentWidth);
        if (isFocused()) {
            // drawRect covers width + 1 by height + 1 pixels, so the -1 keeps the frame inside the
            // outer box.
            g.drawRect(getOuterX(), getOuterY(), getOuterWidth() - 1, getOuterHeight() - 1);
        }
    }

    protected final boolean handleKey(int key) {
        if (key == BaseCanvas.KEY_FIRE) {
            // The click the browser fires for FIRE opens the ad.
            return true;
        }
        return false;
    }

    /**
     * Any key that clicks the ad opens it, and the click is always reported as handled.
     */
    public final boolean click(int key) {
        open();
        return true;
    }

    private void open() {
        AppContext.getInstance().openPlatformUrl(ad.getUrl());
    }
}
