/*
 * Lays out a run of elements into line boxes, then positions each box on its line. layoutLines
 * feeds each element's metrics through placeBox into a LineContext, closes the last line, then
 * walks the finished lines applying text alignment and a left-to-right cursor. placeBox decides
 * per box whether it floats, is placed absolutely, forces a line break or is dropped at a line
 * start. positionRelative is a separate pass over elements whose position is "relative".
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class LineLayout
{

    /**
     * The context argument is not stored; the box list and both indexes start empty and at zero,
     * the same state clear restores.
     */
    public LineLayout(LayoutContext engine)
    {
        boxes = new Vector();
        lineIndex = 0;
        boxIndex = 0;
    }

    public final void clear()
    {
        boxes.removeAllElements();
        lineIndex = 0;
        boxIndex = 0;
    }

    public final LineBounds layoutLines(BoxModel boxmodel, Vector elements, int x, int y, int width, boolean fixedWidth)
    {
        BoxContext boxcontext = boxmodel.getBoxContext();
        // The LineContext receives this layout, the starting x twice, y and width; line breaking
        // happens inside it as boxes are placed.
        LineContext layoutcontext = new LineContext(this, boxcontext, x, x, y, width);
        Object obj = null;
        Enumeration enumeration = elements.elements();
        do
        {
            if(!enumeration.hasMoreElements())
                break;
            Element element = (Element)enumeration.nextElement();
            placeBox(boxcontext, layoutcontext, element.getMetrics(), fixedWidth);
        } while(true);
        // Closes the line still open after the last element before the lines are read back.
        layoutcontext.breakLine();
        // With fixedWidth the right edge is x + width; otherwise it is x plus the widest line, so
        // x 10 with a widest line of 80 gives 90, and every line's right is then set to that
        // value.
        int right = x + (fixedWidth ? width : layoutcontext.getMaxLineWidth());
        Enumeration lines = layoutcontext.getLines().elements();
        do
        {
            if(!lines.hasMoreElements())
                break;
            LineBox linebox = (LineBox)lines.nextElement();
            if(!fixedWidth)
                linebox.right = right;
            Vector items = linebox.items;
            String align = linebox.align;
            int lineX = linebox.x;
            int lineRight = linebox.right;
            int lineWidth = linebox.width;
            int topline = linebox.topline;
            int baseline = linebox.baseline;
            boolean applyAlign = true;
            StringBuffer stringbuffer = (new StringBuffer()).append("linebox = { x:").append(lineX).append(", y:").append(topline).append(", width:");
            stringbuffer.append(linebox.width).append(", height:");
            stringbuffer.append(linebox.height).append(", topline:");
            stringbuffer.append(linebox.topline).append(", baseline:");
            stringbuffer.append(linebox.baseline).append(" }").toString();
            int startX = 0;
            int count;
            if((count = items.size()) != 0)
            {
                // A line holding a single block-level box skips alignment and starts at lineX.
                if(count == 1)
                {
                    LayoutMetrics single = (LayoutMetrics)items.firstElement();
                    applyAlign = !single.isBlockLevel;
                }
                startX = lineX;
                // Alignment values are compared by reference against the literals; any other value
                // keeps startX at lineX.
                if(applyAlign == true)
                    if(align == "left")
                    {
                        startX = lineX;
                    } else
                    if(align == "center")
                    {
                        // Centering offsets by half the free space: lineX 10, lineRight 110 and
                        // width 40 give span 100, offset 50 - 20 = 30 and startX 40.
                        int span = lineRight - lineX;
                        int halfWidth = lineWidth / 2;
                        int halfSpan = span / 2;
                        int offset = halfSpan - halfWidth;
                        startX = lineX + offset;
                    } else
                    if(align == "right")
                    {
                        // Right alignment ends the line at lineRight: 110 - 40 gives startX 70.
                        startX = lineRight - lineWidth;
                    }
                int cursorX = startX;
                for(Enumeration boxEnum = items.elements(); boxEnum.hasMoreElements();)
                {
                    LayoutMetrics metrics = (LayoutMetrics)boxEnum.nextElement();
                    int leading = metrics.insetLeft;
                    int trailing = metrics.insetRight;
                    // Each box is placed after its left inset. Non-absolute boxes then move the
                    // cursor by advance plus right inset; absolute ones leave it, so later boxes
                    // are not shifted by them.
                    cursorX += leading;
                    int boxY = metrics.ascent;
                    // Absolute boxes hang from the line's topline; others sit with their ascent
                    // above the baseline, so baseline 30 and ascent 12 give y 18.
                    boxY = metrics.isAbsolute ? topline : baseline - boxY;
                    // Block-level boxes receive the point through setOffset, inline ones through
                    // setPosition.
                    if(metrics.isBlockLevel)
                        metrics.setOffset(cursorX, boxY);
                    else
                        metrics.setPosition(cursorX, boxY);
                    if(!metrics.isAbsolute)
                        cursorX += metrics.advance + trailing;
                }

            }
        } while(true);
        // The bounds run from (x, y) to the computed right edge and to y plus the context's total
        // height.
        return new LineBounds(this, x, y, right, y + layoutcontext.getHeight());
    }

    /**
     * A display of "none" keeps the box out of layout entirely.
     */
    public static void placeBox(LayoutMetrics parent, LineContext layoutcontext, LayoutMetrics box, boolean fixedWidth)
    {
        if(box.display == "none")
            return;
        // Floats are laid out and registered with addFloat; endBox is not called for them.
        if(box.isFloated)
        {
            layoutcontext.beginBox(box);
            box.layout(layoutcontext, fixedWidth);
            layoutcontext.addFloat(box);
            return;
        }
        // Absolute boxes are laid out, positioned by positionAbsolute and closed with endBox
        // before any line-break or line-start rule applies.
        if(box.isAbsolute)
        {
            layoutcontext.beginBox(box);
            box.layout(layoutcontext, fixedWidth);
            layoutcontext.positionAbsolute(box);
            layoutcontext.endBox(box);
            return;
        }
        boolean blockLevel;
        // A block-level box that is not a SpaceBox starts a new line when the current one
        // already has content.
        if((blockLevel = box.isBlockLevel) && !(box.node instanceof SpaceBox) && !layoutcontext.getCurrentLine().isEmpty())
            layoutcontext.breakLine();
        // At the start of a line a SpaceBox, or a text element holding only whitespace, is
        // dropped.
        if(layoutcontext.isAtLineStart())
        {
            if(box.node instanceof SpaceBox)
                return;
            if((box.node instanceof TextElement) && ((TextElement)box.node).getText().trim().length() < 1)
                return;
        }
        layoutcontext.beginBox(box);
        box.layout(layoutcontext, fixedWidth);
        // Inline boxes are closed right after layout unless their node is a Block.
        if(!blockLevel && !(box.node instanceof Block))
            layoutcontext.endBox(box);
        if(blockLevel)
        {
            // Block-level boxes are closed only for Block or SpaceBox nodes; afterwards the
            // context's text alignment is set back to the parent's textAlign for the content that
            // follows.
            if(box.node instanceof Block || box.node instanceof SpaceBox)
                layoutcontext.endBox(box);
            layoutcontext.setTextAlign(parent.textAlign);
        }
    }

    /**
     * Acts only on elements whose metrics position is "relative" (matched by reference), running
     * resolvePosition on the node before applyRelativeOffset on the metrics.
     */
    public static void positionRelative(Vector elements)
    {
        Enumeration enumeration = elements.elements();
        do
        {
            if(!enumeration.hasMoreElements())
                break;
            Element element = (Element)enumeration.nextElement();
            LayoutMetrics metrics;
            if((metrics = element.getMetrics()).position == "relative")
            {
                metrics.node.resolvePosition();
                metrics.applyRelativeOffset();
            }
        } while(true);
    }

    /**
     * Reset by clear and reachable by each LineContext through this; layoutLines itself never
     * reads them.
     */
    protected Vector boxes;
    protected int lineIndex;
    protected int boxIndex;
}
