/*
 * Widget behaviour for button-like form controls. It sizes the control from its display text and
 * paints a frame with the text aligned inside the content box. On activation it submits or resets
 * the owning form, depending on the control's type.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ButtonBehavior implements Widget
{
    private final Control control;

    protected ButtonBehavior(Control control)
    {
        this.control = control;
    }

    public final String getText()
    {
        return null;
    }

    public final boolean activate()
    {
        // A submit or reset control without a form does nothing, and so does any other type. False
        // is returned in every case.
        if(control.getType().equals("submit") && control.form != null)
            ((SelectElement) control.form).submit();
        else
        if(control.getType().equals("reset") && control.form != null)
            ((SelectElement) control.form).reset();
        return false;
    }

    public final void reset()
    {
    }

    public final void measure()
    {
        Font font = control.getMetrics().font;
        int available = control.getLayoutContext().computeAvailableWidth(control);
        // Width is the display text width plus 2, capped at the available width: text 50 px wide
        // with 230 px available gives 52. Height is the font height plus 2.
        control.width = Math.min(available, font.stringWidth(control.toDisplayString(control.value)) + 2);
        control.height = font.getHeight() + 2;
    }

    public final Style getStyle()
    {
        return UserAgentStyles.TABLE_STYLE;
    }

    public final void paint(Graphics g)
    {
        Control.paintFrame(control, g);
        Font font = g.getFont();
        // Top of the text so that the font is centred vertically in the content box: contentY 10,
        // contentHeight 20 and font height 12 give 10 + 10 - 6 = 14.
        int i = (control.metrics.contentY + control.metrics.contentHeight / 2) - font.getHeight() / 2;
        // The clip is saved, narrowed to the content box so that long text is cut off, and
        // restored after drawing.
        Rect clip = ClipUtil.getClip(g);
        g.setClip(control.metrics.contentX, control.metrics.contentY, control.metrics.contentWidth, control.metrics.contentHeight);
        String align = control.metrics.textAlign;
        int j;
        int k;
        // Alignments are compared by reference, so only interned strings such as literals match.
        // Any other value draws no text.
        if(align == "left")
        {
            String s1 = control.toDisplayString(control.value);
            j = control.metrics.contentX + 1;
            k = i;
            // 20 is Graphics.TOP|LEFT (16+4). The right branch uses 24 (TOP|RIGHT) and the centre
            // branch 17 (TOP|HCENTER).
            int l = 20;
            g.drawString(s1, j, k, l);
        } else
        if(align == "right")
        {
            String s2 = control.toDisplayString(control.value);
            j = (control.metrics.contentX + control.metrics.contentWidth) - 1;
            k = i;
            int i1 = 24;
            g.drawString(s2, j, k, i1);
        } else
        if(align == "center")
        {
            String s3 = control.toDisplayString(control.value);
            j = control.metrics.contentX + control.metrics.contentWidth / 2;
            k = i;
            int j1 = 17;
            g.drawString(s3, j, k, j1);
        }
        ClipUtil.setClip(g, clip);
    }

    public final boolean handleKey(int keyCode)
    {
        // Every key is left to the browser.
        return true;
    }

}
