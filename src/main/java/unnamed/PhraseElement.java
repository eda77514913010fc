/*
 * Inline element whose tag name and default style come from an integer kind. The constructor maps
 * the kind to a name and a base style; prepareStyle later builds the element's own style from that
 * base when none exists, before the superclass prepares it further. copy clones the element and,
 * when deep, its children.
 */
package unnamed;

/**
 * Inline phrase element (CODE, EM, STRONG and so on) whose style is implied by its kind. */

public final class PhraseElement extends SpanBox {

    // base style implied by the kind
    private Style baseStyle;

    public PhraseElement(int kind) {
        this(kind, null);
    }

    public PhraseElement(int kind, Style style) {
        super(style);
        // Each case returns at once, so kinds share a style only by naming it: kind 8 gives STRONG
        // with B_STYLE, and kinds 1, 2, 3 and 5 all use CODE_INLINE_STYLE. A kind outside 1 to 14
        // leaves nodeName untouched and baseStyle null.
        switch (kind) {
            case 1:
                nodeName = "CODE";
                baseStyle = UserAgentStyles.CODE_INLINE_STYLE;
                return;
            case 2:
                nodeName = "KBD";
                baseStyle = UserAgentStyles.CODE_INLINE_STYLE;
                return;
            case 3:
                nodeName = "SAMP";
                baseStyle = UserAgentStyles.CODE_INLINE_STYLE;
                return;
            case 4:
                nodeName = "VAR";
                baseStyle = UserAgentStyles.I_STYLE;
                return;
            case 5:
                nodeName = "DEL";
                baseStyle = UserAgentStyles.CODE_INLINE_STYLE;
                return;
            case 6:
                nodeName = "INC";
                baseStyle = UserAgentStyles.U_STYLE;
                return;
            case 7:
                nodeName = "EM";
                baseStyle = UserAgentStyles.I_STYLE;
                return;
            case 8:
                nodeName = "STRONG";
                baseStyle = UserAgentStyles.B_STYLE;
                return;
            case 9:
                nodeName = "BIG";
                baseStyle = UserAgentStyles.BIG_STYLE;
                return;
            case 10:
                nodeName = "I";
                baseStyle = UserAgentStyles.I_STYLE;
                return;
            case 11:
                nodeName = "B";
                baseStyle = UserAgentStyles.B_STYLE;
                return;
            case 12:
                nodeName = "SMALL";
                baseStyle = UserAgentStyles.SMALL_STYLE;
                return;
            case 13:
                nodeName = "SUB";
                baseStyle = UserAgentStyles.SMALL_STYLE;
                return;
            case 14:
                nodeName = "SUP";
                baseStyle = UserAgentStyles.SMALL_STYLE;
                return;
        }
    }

    protected final void prepareStyle() {
        // Runs only while style is null, so the base style is merged once; later calls go straight
        // to the superclass.
        if (style == null) {
            style = new Style();
            style.inherit(baseStyle, (short) -32768, true, true);
            style.setOwner(this);
        }
        super.prepareStyle();
    }

    // used for cloning only
    private PhraseElement(PhraseElement source) {
        super(source);
    }

    public final Node copy(boolean deep) {
        Block copy = new PhraseElement(this);
        // A shallow copy has no children; a deep one copies them from this element.
        if (deep) {
            copy.copyChildren(this);
        }
        return copy;
    }

}
