/*
 * Header table cell with nodeName "TH" and default style UserAgentStyles.TH_STYLE, always built
 * with spans 1, 1 and no style.
 */
package unnamed;

public final class TableHeaderCell extends TableCell
{
    public TableHeaderCell()
    {
        this(1, 1, null);
    }

    private TableHeaderCell(int colspan, int rowspan, Style style)
    {
        super(1, 1, null);
        this.nodeName = "TH";
    }

    public final Style defaultStyle()
    {
        return UserAgentStyles.TH_STYLE;
    }
}
