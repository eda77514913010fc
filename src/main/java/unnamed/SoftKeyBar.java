package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Soft key bar drawn at the bottom of the screen.
 */
public final class SoftKeyBar extends Block {

    protected SoftKey leftSoftKey;
    protected SoftKey rightSoftKey;
	private Image indicatorImage = null;

    public SoftKeyBar() {
        super();
        nodeName = "SOFTKEYBAR";
        setStyle((Style) null);
        try {
			// A missing image only disables the menu indicator.
			this.indicatorImage = Image.createImage("/menu_indicator.png");
		} catch (Exception e) {
			this.indicatorImage = null;
		}
    }

    private SoftKeyBar(SoftKeyBar softkeybar) {
        super(softkeybar);
    }

    public final Node copy(boolean deep) {
        SoftKeyBar node = new SoftKeyBar(this);
        if (deep) {
            node.copyChildren(this);
        }
        return node;
    }

    protected final Style defaultStyle() {
        return UserAgentStyles.CAPTION_STYLE;
    }

    public final void setSoftKey(SoftKey command, int keyCode) {
        if (command != null) {
            command.setOwner(this);
            // The page rules leftsoftkey and rightsoftkey match the key by its tag name.
            command.nodeName = keyCode == BaseCanvas.KEY_LEFT_SOFT ? "LEFTSOFTKEY" : "RIGHTSOFTKEY";
            command.prepareStyle();
        }
        if (keyCode == BaseCanvas.KEY_LEFT_SOFT) {
            leftSoftKey = command;
        } else if (keyCode == BaseCanvas.KEY_RIGHT_SOFT) {
            rightSoftKey = command;
        }
    }


    /**
     * Shows the ad as an item of the bar; the bar is laid out again on the next relayout.
     */
    public final void setAd(AdWrapper ad) {
        addChild(ad);
        getLayoutContext().markPaintDirty();
    }

    public final boolean hasItems() {
        if (children.size() > 0) return true;
        return false;
    }

    public final int getBarHeight() {
        int displayHeight = getFont().getHeight();
        return displayHeight;
    }

	public final void paint(Graphics g) {
        if ( metrics==null || this.metrics.dirty ) {
            updateMetrics();
        }

        //Draw soft key bar background
        g.setColor(metrics.backgroundColor);
        g.fillRect(0, BaseCanvas.screenHeight - height, BaseCanvas.screenWidth, height);

        //Draw "leftsoft" and "rightsoft"
        this.drawBarText(g,this);

        //Draw menu indicator
        this.drawMenuIndicator(g,this);

    }

    /*
     * Draws the menu indicator centered at the pointer position, then the visible items.
     */
    private void drawMenuIndicator(Graphics g, SoftKeyBar bar) {

        if( bar.indicatorImage != null && BaseCanvas.pointerX >= 0 && BaseCanvas.pointerX <= BaseCanvas.screenWidth
                &&
                ( bar.rightSoftKey != null || bar.leftSoftKey != null ) ) {
            // Centers the image on the pointer within the bar.
            g.drawImage(bar.indicatorImage, BaseCanvas.pointerX, BaseCanvas.screenHeight - (1+bar.getBarHeight()/2),
                    Graphics.HCENTER | Graphics.VCENTER);
        }

        Graphics menuGraphics = g; // shortcut
        SoftKeyBar node = bar; // shortcut
        if ( node.hasItems() ) {
            Node element = null;

            int elementCount = node.children.size();
            for ( int i = 0; i < elementCount; i++) {
                if ((element = (Node) node.children.elementAt(i))
                        .isVisible()) {
                    // 47 goes to the items as paint flags.
                    element.paint(menuGraphics, 47);
                }
            }
        }
    }


    private void drawBarText(Graphics g, SoftKeyBar bar) {
        LayoutMetrics theme = bar.metrics;
        g.setFont(theme.font);
        g.setColor(theme.color);

        if ( null!=bar.leftSoftKey ) {
            g.setColor(Colors.shadow.getColor());
            // Anchor 36 is BOTTOM|LEFT; the label is drawn one pixel down and right in the shadow
            // color, then in its own color on top.
            g.drawString(bar.leftSoftKey.label, 2,
                    BaseCanvas.screenHeight + 1,
                    36);
            g.setColor(bar.leftSoftKey.getColor());
            g.drawString(bar.leftSoftKey.label, 1,
                    BaseCanvas.screenHeight,
                    36);
        }

        if ( null!=bar.rightSoftKey) {
            g.setColor(Colors.shadow.getColor());
            // Anchor 40 is BOTTOM|RIGHT, so the right label ends at the screen edge.
            g.drawString(bar.rightSoftKey.label, BaseCanvas.screenWidth -1 + 1,
                    BaseCanvas.screenHeight + 1, 40);
            g.setColor(bar.rightSoftKey.getColor());
            g.drawString(bar.rightSoftKey.label, BaseCanvas.screenWidth - 1,
                    BaseCanvas.screenHeight, 40);
        }


    }

    protected final boolean handleKey(int keyCode) {
        if (keyCode == BaseCanvas.KEY_LEFT_SOFT && leftSoftKey != null) {
            leftSoftKey.handleKey(keyCode);
            return true;
        }
        if (keyCode == BaseCanvas.KEY_RIGHT_SOFT && rightSoftKey != null) {
            rightSoftKey.handleKey(keyCode);
            return true;
        }
        return false;
    }

    public final void dispose() {
        rightSoftKey = null;
        leftSoftKey = null;
        super.dispose();
    }

    public final void layout(LineContext e, boolean reset) {
        Font font = getFont();
        BoxModel box = getContainer();
        LayoutMetrics metrics = box.getBoxContext();
        int contentWidth = width = box.computeWidth();

        LineLayout lines = getLayoutContext().getLineLayout();
        // The items are laid out from the bar's origin, then moved with the bar to the bottom.
        getMetrics().setPosition(0, 0);
        LineBounds dim = lines.layoutLines(this, children, metrics.insetLeft, getTopInset() + 2,
                contentWidth, true);
        // Height is one font line plus 2 pixels, plus the item lines and another 2 when there are
        // items.
        int height = font.getHeight() + (hasItems() ? dim.getHeight() + 2 : 0)
                + 2;

        this.height = height;
        metrics  = getMetrics();
        // Pins the bar to the bottom of the screen.
        metrics.setOffset(0, BaseCanvas.screenHeight - this.height);
    }

    /**
     * Returns the script value of the named soft key.
     *
     * @param name "leftSoftKey" or "rightSoftKey"
     * @return the soft key value, or null for other names
     */
    public final JsValue getProperty(String name) {
        JsRuntime context = getRuntime();
        if ( context == null || name == null ) {
            return null;
        }

        if ( name.equals( "leftSoftKey" ) ) {
            if ( this.leftSoftKey != null ) {
                return context.createFunction(this.leftSoftKey);
            } else {
                // An unset soft key reads as nullValue, not null.
                return context.nullValue;
            }

        } else if ( name.equals( "rightSoftKey" ) ) {
            if ( this.rightSoftKey != null ) {
                return context.createFunction(this.rightSoftKey);
            } else {
                return context.nullValue;
            }
        } else {
            return null;
        }
    }

    /**
     * Sets the named soft key from a script object with a label and an onClick handler.
     *
     * @param name "leftSoftKey" or "rightSoftKey"
     * @param value the script object describing the soft key
     */
    public final void setProperty(String name, JsValue value) {
        JsRuntime context = getRuntime();
        if ( context == null || name == null ) {
            return;
        }
        SoftKey softKey = null;
        // 64 is the object value type
        if ( value.getType() == 64 && value.toObject() != null ) {
            String label = null;
            ScriptObject command = value.toObject();
            JsValue labelValue = command.find( "label" );
            if ( labelValue != null ) {
                label = labelValue.toStringValue().getString();
            }
            if ( label == null ) {
                // A missing label raises a script TypeError.
                context.throwError("TypeError", "label property expected");
            }
            softKey = new SoftKey( label );
            softKey.setOwner( this );
            softKey.setEventHandler( "onclick", command.find("onClick") );
        }

        // Names other than the two soft keys are ignored.
        if ( name.equals( "leftSoftKey" ) ) {
            setSoftKey( softKey, BaseCanvas.KEY_LEFT_SOFT );
        } else if ( name.equals( "rightSoftKey" ) ) {
            setSoftKey( softKey, BaseCanvas.KEY_RIGHT_SOFT );
        }
    }

    // The about page's name for the member above.
    public final void addCommand(SoftKey command, int keyCode) { setSoftKey(command, keyCode); }
}
