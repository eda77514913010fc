/*
 * Builds the default style table once, when the class is loaded. The static block assigns the
 * color constants, fills one Style with starting entries and installs it through Style.setInitial,
 * then creates and configures the element styles. Several styles build on shared bases through
 * copyFrom, such as BORDER_DEFAULTS into CELL_DEFAULTS into TABLE_STYLE, and BORDER_DEFAULTS into
 * FIELDSET_STYLE into TT_STYLE. FIELDSET_STYLE is the style EditableTextField reports for its
 * fields.
 */
package unnamed;

public final class UserAgentStyles
{
  public static final Colors DEFAULT_DISPLAY;

  private static Colors NO_BORDER_DISPLAY;

  private static Colors BLOCK_DISPLAY;

  private static Colors INLINE_DISPLAY;

  public static final Colors HIDDEN_DISPLAY;

  public static final Colors LIST_ITEM_DISPLAY;

  private static Colors TABLE_DISPLAY;

  private static Colors TABLE_CELL_DISPLAY;

  public static final Colors NONE_DISPLAY;

  private static Colors CAPTION_DISPLAY;

  private static Colors ANCHOR_DISPLAY;

  public static final Length DEFAULT_MARGIN;

  public static final Style BODY_STYLE;

  public static final Style HEADER_STYLE, DIV_STYLE, CODE_STYLE, BLOCKQUOTE_STYLE;

  public static final Style TABLE_STYLE, TABLE_ROW_STYLE, FIELDSET_STYLE, H1_STYLE, H2_STYLE, H3_STYLE, H4_STYLE, H5_STYLE, H6_STYLE, CAPTION_STYLE, ANCHOR_STYLE, VISITED_ANCHOR_STYLE, UL_STYLE, OL_STYLE, DL_STYLE, LI_STYLE, TH_STYLE, BUTTON_STYLE, TT_STYLE, B_STYLE, I_STYLE, CODE_INLINE_STYLE, U_STYLE, BIG_STYLE, SMALL_STYLE, P_STYLE, HR_STYLE;

  private static Style CELL_DEFAULTS;

  private static Style BORDER_DEFAULTS;

  /**
   * Java requires each static final field here to be assigned exactly once on every path through
   * this block. DIV_STYLE, CODE_STYLE, BLOCKQUOTE_STYLE and FIELDSET_STYLE are assigned late, but
   * still only once, inside the statements that first configure them.
   */
  static
  {
    DEFAULT_DISPLAY = Colors.BLACK;
    NO_BORDER_DISPLAY = Colors.BLACK;
    BLOCK_DISPLAY = Colors.DARK_GRAY;
    INLINE_DISPLAY = Colors.WHITE;
    HIDDEN_DISPLAY = Colors.BLACK;
    LIST_ITEM_DISPLAY = Colors.GRAY;
    TABLE_DISPLAY = Colors.LIGHT_GRAY;
    TABLE_CELL_DISPLAY = Colors.BLACK;
    NONE_DISPLAY = Colors.TRANSPARENT;
    CAPTION_DISPLAY = Colors.BLUE;
    ANCHOR_DISPLAY = Colors.TRANSPARENT;
    // initial values of every property
    Style style;
    (style = new Style()).set(15, "scroll");
    style.set(16, Colors.TRANSPARENT);
    style.setLength(18, 0, 0);
    style.setLength(19, 0, 0);
    style.set(20, "repeat");
    style.set(21, Colors.BLACK);
    style.set(22, "none");
    style.set(65559, style.createLength(0, 1));
    style.set(24, Colors.BLACK);
    style.set(25, "none");
    style.set(65562, style.createLength(0, 1));
    style.set(27, Colors.BLACK);
    style.set(28, "none");
    style.set(65565, style.createLength(0, 1));
    style.set(30, Colors.BLACK);
    style.set(31, "none");
    style.set(65568, style.createLength(0, 1));
    style.set(65569, "none");
    style.set(65571, "none");
    style.set(196622, "visible");
    style.set(65582, style.createLength(0, 0));
    style.set(65583, style.createLength(0, 0));
    style.set(65584, style.createLength(0, 0));
    style.set(65585, style.createLength(0, 0));
    style.set(65587, "auto");
    style.set(65593, style.createLength(0, 0));
    style.set(65594, style.createLength(0, 0));
    style.set(65595, style.createLength(0, 0));
    style.set(65596, style.createLength(0, 0));
    style.set(65589, "static");
    style.set(65592, Style.AUTO);
    style.set(131084, "left");
    Style rootStyle;
    (rootStyle = new Style()).set(131082, INLINE_DISPLAY);
    rootStyle.set(16, BLOCK_DISPLAY);
    // setInitial is called before any Length is built from Style.INITIAL, so keep that order when
    // adding lengths here.
    Style.setInitial(style);
    DEFAULT_MARGIN = new Length(Style.INITIAL, 0, 0);
    new Length(Style.INITIAL, 0, 2147483647);
    BODY_STYLE = new Style();
    HEADER_STYLE = new Style();
    CELL_DEFAULTS = new Style();
    TABLE_STYLE = new Style();
    TABLE_ROW_STYLE = new Style();
    H1_STYLE = new Style();
    H2_STYLE = new Style();
    H3_STYLE = new Style();
    H4_STYLE = new Style();
    H5_STYLE = new Style();
    H6_STYLE = new Style();
    // These styles use the three-argument constructor with a keyword ("left" or "center") and two
    // Colors. The other styles start from the no-argument constructor.
    CAPTION_STYLE = new Style("center", TABLE_CELL_DISPLAY, TABLE_DISPLAY);
    ANCHOR_STYLE = new Style("left", CAPTION_DISPLAY, ANCHOR_DISPLAY);
    VISITED_ANCHOR_STYLE = new Style("left", CAPTION_DISPLAY, ANCHOR_DISPLAY);
    UL_STYLE = new Style();
    OL_STYLE = new Style();
    DL_STYLE = new Style();
    LI_STYLE = new Style();
    TH_STYLE = new Style();
    new Style();
    BUTTON_STYLE = new Style();
    BORDER_DEFAULTS = new Style();
    TT_STYLE = new Style();
    B_STYLE = new Style();
    I_STYLE = new Style();
    CODE_INLINE_STYLE = new Style();
    U_STYLE = new Style();
    BIG_STYLE = new Style();
    SMALL_STYLE = new Style();
    P_STYLE = new Style("left", DEFAULT_DISPLAY, Colors.WHITE);
    HR_STYLE = new Style();

    HEADER_STYLE.set(131084, "left");
    HEADER_STYLE.set(16, INLINE_DISPLAY);
    HEADER_STYLE.set(131082, DEFAULT_DISPLAY);
    HEADER_STYLE.set(65578, HEADER_STYLE.createLength(0, 4));
    HEADER_STYLE.set(65579, HEADER_STYLE.createLength(0, 4));
    HEADER_STYLE.set(65580, HEADER_STYLE.createLength(0, 4));
    HEADER_STYLE.set(65581, HEADER_STYLE.createLength(0, 4));
    HEADER_STYLE.set(65592, new Integer(0));
    // Headings share bold weight and one createLength(7, 6) entry and differ only in font size.
    // Sizes run from xx-large for H1 down to xx-small for H6, with H4 at medium.
    H1_STYLE.setFontWeight("bold");
    H1_STYLE.setFontSize("xx-large");
    H1_STYLE.set(65578, H1_STYLE.createLength(7, 6));
    H2_STYLE.setFontWeight("bold");
    H2_STYLE.setFontSize("x-large");
    H2_STYLE.set(65578, H2_STYLE.createLength(7, 6));
    H3_STYLE.setFontWeight("bold");
    H3_STYLE.setFontSize("large");
    H3_STYLE.set(65578, H3_STYLE.createLength(7, 6));
    H4_STYLE.setFontWeight("bold");
    H4_STYLE.setFontSize("medium");
    H4_STYLE.set(65578, H4_STYLE.createLength(7, 6));
    H5_STYLE.setFontWeight("bold");
    H5_STYLE.setFontSize("x-small");
    H5_STYLE.set(65578, H5_STYLE.createLength(7, 6));
    H6_STYLE.setFontWeight("bold");
    H6_STYLE.setFontSize("xx-small");
    H6_STYLE.set(65578, H6_STYLE.createLength(7, 6));
    B_STYLE.setFontWeight("bold");
    I_STYLE.setFontStyle("italic");
    CODE_INLINE_STYLE.setFontFamily("monospace");
    U_STYLE.setTextDecoration("underline");
    BIG_STYLE.setFontSize("large");
    SMALL_STYLE.setFontSize("small");
    DIV_STYLE = new Style();
    (CODE_STYLE = new Style()).set(65581, CODE_STYLE.createLength(7, 6));
    CODE_STYLE.set(65578, CODE_STYLE.createLength(7, 6));
    (BLOCKQUOTE_STYLE = new Style()).set(65578, BLOCKQUOTE_STYLE.createLength(5, 1));
    BLOCKQUOTE_STYLE.set(65579, BLOCKQUOTE_STYLE.createLength(0, 10));
    BLOCKQUOTE_STYLE.set(65580, BLOCKQUOTE_STYLE.createLength(0, 10));
    // BORDER_DEFAULTS sets widths of 1, "solid" on ids 22, 25, 28 and 31, and NO_BORDER_DISPLAY in
    // all four setBorderColors arguments. CELL_DEFAULTS, TABLE_STYLE, FIELDSET_STYLE, TT_STYLE and
    // P_STYLE all build on it.
    BORDER_DEFAULTS.setBorderWidths(1, 1, 1, 1);
    BORDER_DEFAULTS.setBorderColors(NO_BORDER_DISPLAY, NO_BORDER_DISPLAY, NO_BORDER_DISPLAY, NO_BORDER_DISPLAY);
    BORDER_DEFAULTS.set(31, "solid");
    BORDER_DEFAULTS.set(22, "solid");
    BORDER_DEFAULTS.set(28, "solid");
    BORDER_DEFAULTS.set(25, "solid");
    BORDER_DEFAULTS.set(16, INLINE_DISPLAY);
    // Each copyFrom in this block follows all settings made on its source, so keep that order when
    // editing.
    CELL_DEFAULTS.copyFrom(BORDER_DEFAULTS);
    // Cells replace the border colors with INLINE_DISPLAY in the first and fourth arguments and
    // LIST_ITEM_DISPLAY in the second and third. They also set id 131084 to "center" and ids
    // 196608 to 196611 to arial, small, normal and normal.
    CELL_DEFAULTS.setBorderColors(INLINE_DISPLAY, LIST_ITEM_DISPLAY, LIST_ITEM_DISPLAY, INLINE_DISPLAY);
    CELL_DEFAULTS.set(131084, "center");
    CELL_DEFAULTS.set(196608, "arial");
    CELL_DEFAULTS.set(196609, "small");
    CELL_DEFAULTS.set(196610, "normal");
    CELL_DEFAULTS.set(196611, "normal");
    TABLE_STYLE.copyFrom(CELL_DEFAULTS);
    TABLE_STYLE.set(16, Colors.SILVER);
    TABLE_STYLE.set(131082, DEFAULT_DISPLAY);
    TABLE_ROW_STYLE.set(16, Colors.LIGHT_GRAY);
    // HR_STYLE, like VISITED_ANCHOR_STYLE below, sets widths of 1 and "dotted" on ids 22, 25, 28
    // and 31, and sets no border colors here.
    HR_STYLE.setBorderWidths(1, 1, 1, 1);
    HR_STYLE.set(28, "dotted");
    HR_STYLE.set(25, "dotted");
    HR_STYLE.set(31, "dotted");
    HR_STYLE.set(22, "dotted");
    (FIELDSET_STYLE = new Style("left", DEFAULT_DISPLAY, Colors.WHITE)).copyFrom(BORDER_DEFAULTS);
    FIELDSET_STYLE.setLength(65583, 0, 1);
    FIELDSET_STYLE.setLength(65584, 0, 1);
    FIELDSET_STYLE.setLength(65585, 0, 1);
    FIELDSET_STYLE.setLength(65582, 0, 1);
    P_STYLE.copyFrom(BORDER_DEFAULTS);
    ANCHOR_STYLE.setTextDecoration("underline");
    VISITED_ANCHOR_STYLE.setTextDecoration("underline");
    VISITED_ANCHOR_STYLE.setBorderWidths(1, 1, 1, 1);
    VISITED_ANCHOR_STYLE.set(28, "dotted");
    VISITED_ANCHOR_STYLE.set(25, "dotted");
    VISITED_ANCHOR_STYLE.set(31, "dotted");
    VISITED_ANCHOR_STYLE.set(22, "dotted");
    // The two list styles differ only in id 196614 ("disc" for UL, "decimal" for OL) and share a
    // createLength(5, 4) entry on 65583.
    UL_STYLE.set(196614, "disc");
    UL_STYLE.set(65583, UL_STYLE.createLength(5, 4));
    OL_STYLE.set(196614, "decimal");
    OL_STYLE.set(65583, OL_STYLE.createLength(5, 4));
    BUTTON_STYLE.set(16, INLINE_DISPLAY);
    BUTTON_STYLE.set(131082, DEFAULT_DISPLAY);
    BUTTON_STYLE.setLength(65583, 0, 1);
    BUTTON_STYLE.setLength(65584, 0, 1);
    BUTTON_STYLE.setLength(65585, 0, 1);
    BUTTON_STYLE.setLength(65582, 0, 1);
    TT_STYLE.copyFrom(FIELDSET_STYLE);
    TT_STYLE.setFontFamily("monospace");
    // BODY_STYLE and DIV_STYLE get no entries in this block, so DL_STYLE and LI_STYLE start from
    // styles left as constructed.
    DL_STYLE.copyFrom(BODY_STYLE);
    DL_STYLE.set(196616, DL_STYLE.createLength(0, 1));
    DL_STYLE.set(196617, DL_STYLE.createLength(0, 1));
    LI_STYLE.copyFrom(DIV_STYLE);
    LI_STYLE.set(65583, LI_STYLE.createLength(0, 1));
    LI_STYLE.set(65584, LI_STYLE.createLength(0, 1));
    LI_STYLE.set(65585, LI_STYLE.createLength(0, 1));
    LI_STYLE.set(65582, LI_STYLE.createLength(0, 1));
    LI_STYLE.set(65597, "middle");
    LI_STYLE.set(131084, "left");
    LI_STYLE.set(196608, "arial");
    LI_STYLE.set(196609, "small");
    LI_STYLE.set(196610, "normal");
    LI_STYLE.set(196611, "normal");
    // TH_STYLE starts from LI_STYLE, then adds bold weight and sets id 131084 to "center".
    TH_STYLE.copyFrom(LI_STYLE);
    TH_STYLE.setFontWeight("bold");
    TH_STYLE.set(131084, "center");
  }
}
