/*
 * Single-line text input drawn on a MIDP Graphics canvas and edited either key by key in place or
 * through a full-screen native TextBox. handleKey changes a fixed char buffer, its logical length
 * and a cursor. Digit keys use multi-tap cycling, where overwriteMode marks the just-typed
 * character that the next press of the same key replaces. paint reads the same state to mask
 * password text, scroll sideways to keep the cursor visible and draw the cursor. Every edit that
 * inserts text, and every setText call, fires an onchange event on the owning Control.
 */
package unnamed;

import com.rennedor.util.AppContext;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;

public class EditableTextField
  implements Widget
{
  private final Control owner;

  /**
   * Holds the text in its first length slots. Capacity is fixed at construction (128 by default),
   * while insertion is limited by the owner's maxLength.
   */
  protected char[] buffer;
  /**
   * True while the character at cursor is the one being cycled by repeated presses of a digit key.
   * insertChar then replaces it instead of inserting, and paint and drawCursor highlight it.
   */
  protected boolean overwriteMode;
  /**
   * Pixel offset subtracted from the text's x position when drawing. paint recomputes it and keeps
   * it at zero while the field is unfocused.
   */
  private int scrollOffset;
  protected int length;
  protected int cursor;
  /**
   * Key code of the previously handled key, used by handleKey to tell another press of the same
   * digit key from a new key.
   */
  private int lastKey;
  /**
   * Index, in the current digit key's character list, of the character last produced. It is set to
   * -1 when a new key starts a cycle.
   */
  private int cycleIndex;
  private char passwordChar;

  public EditableTextField(Control owner)
  {
    this(owner, 128);
  }

  public EditableTextField(Control owner, int capacity)
  {
    this.owner = owner;
    this.overwriteMode = false;

    this.scrollOffset = 0;
    this.length = 0;
    this.cursor = 0;
    this.lastKey = 0;
    this.cycleIndex = 0;
    this.passwordChar = '\000';

    this.buffer = new char[capacity];

    this.passwordChar = (owner.type == "password" ? '*' : '\000');
  }

  public Style getStyle()
  {
    return UserAgentStyles.FIELDSET_STYLE;
  }

  public final String getText() {
    return buildText();
  }

  public void measure() {
    LayoutMetrics metrics = this.owner.getMetrics();
    int available = this.owner.getContainer().computeAvailableWidth(this.owner);
    Font font = metrics.font;
    // Width is the space for size 'W' characters, capped by the available space. For example, size
    // 10 with an 8-pixel 'W' asks for 80 pixels, or less if the container offers fewer.
    this.owner.width = Math.min(available, font.charWidth('W') * this.owner.size);

    this.owner.height = font.getHeight();
  }

  public final void reset() {
    this.owner.setValue(this.owner.defaultValue);
  }

  public boolean moveCursorLeft() {
    if (this.cursor > 0) {
      this.cursor -= 1;
      return true;
    }
    return false;
  }

  public boolean moveCursorRight() {
    if (this.cursor < this.length) {
      this.cursor += 1;
      return true;
    }
    return false;
  }

  protected final boolean dispatch(InputEvent event)
  {
    return this.owner.fireEvent(event);
  }

  private boolean insertChar(char c)
  {
    // In overwrite mode the cursor sits on an existing character, so replacing it needs no length
    // or maxLength check.
    if (this.overwriteMode)
    {
      this.buffer[this.cursor] = c;
      return true;
    }

    if (this.length < this.owner.maxLength)
    {
      // Shifts the tail right by one to open a gap. For example, "abd" with cursor 2 becomes
      // "abdd", and writing 'c' at index 2 then gives "abcd".
      if (this.cursor != this.length)
      {
        System.arraycopy(this.buffer, this.cursor, this.buffer, this.cursor + 1, this.length - this.cursor);
      }

      // The cursor is not advanced here. Callers either step right (plain keys and '#') or stay on
      // the character for multi-tap cycling.
      this.buffer[this.cursor] = c;

      this.length += 1;

      return true;
    }

    return false;
  }

  public final String buildText()
  {
    return new String(this.buffer, 0, this.length);
  }

  public final void moveCursorToEnd()
  {
    // Leaving overwrite mode commits any character still being cycled, so the next digit press
    // inserts rather than replaces.
    this.cursor = this.length;
    this.overwriteMode = false;
  }

  public void paint(Graphics paramGraphics) {
    Control.paintFrame(this.owner, paramGraphics);

    int i = this.owner.metrics.contentX;
    int j = this.owner.metrics.contentY;
    int k = this.owner.metrics.contentWidth;
    int m = this.owner.metrics.contentHeight;

    Object localObject;
    char[] arrayOfChar;
    if (this.owner.type.equals("password"))
    {
      // masked text; only the character being cycled stays readable
      arrayOfChar = new char[this.length];

      for (int n = 0; n < this.length; n++) {

        if (this.overwriteMode && n == this.cursor)
          arrayOfChar[n] = this.buffer[n];
        else
          arrayOfChar[n] = this.passwordChar;
      }

      localObject = arrayOfChar;
    }
    else {
      localObject = this.buffer;
    }
    // Pixel x of the cursor relative to the text start, measured on the displayed characters,
    // which are masked for a password.
    int n = this.owner.metrics.font.charsWidth((char[])localObject, 0, this.cursor);

    int i1 = k;

    if (!this.owner.isFocused())
    {
      this.scrollOffset = 0;
    }
    else if ((n < this.scrollOffset) || (n > this.scrollOffset + i1))
    {
      // When the cursor falls outside the visible window, the text scrolls in steps of a third of
      // the width so the cursor lands one to two steps from the left edge. For example, width 90
      // and cursor at 100 px give step 30 and offset 30*(3-1)=60, so the cursor is drawn at 40.
      int i2 = i1 / 3;
      this.scrollOffset = Math.max(0, i2 * (n / i2 - 1));
    }

    // The caller's clip is saved here and restored at the end, because drawing below is clipped to
    // the content box.
    Rect clip = ClipUtil.getClip(paramGraphics);

    // For a password field this array has exactly length entries, so an empty password skips
    // drawing. A plain field passes the whole buffer, but only length characters are drawn.
    if (((char[])localObject).length != 0)
    {
      int i2 = j;

      paramGraphics.setClip(i, j, k, m);

      int i3 = this.scrollOffset;

      // While focused, the text is always left-anchored to match the left-based cursor x. The
      // anchors 20, 24 and 17 are Graphics TOP|LEFT, TOP|RIGHT and TOP|HCENTER.
      if ((this.owner.metrics.textAlign == "left") || (this.owner.isFocused()))
        paramGraphics.drawChars((char[])localObject, 0, this.length, i - i3, i2, 20);
      else if (this.owner.metrics.textAlign == "right")
        paramGraphics.drawChars((char[])localObject, 0, this.length, i + k - i3, i2, 24);
      else if (this.owner.metrics.textAlign == "center") {
        paramGraphics.drawChars((char[])localObject, 0, this.length, i + k / 2 - i3, i2, 17);
      }

    }

    if (this.owner.isFocused()) {
      drawCursor(paramGraphics, (char[])localObject, i + n - this.scrollOffset, j);
    }

    ClipUtil.setClip(paramGraphics, clip);
  }

  protected final void drawCursor(Graphics g, char[] chars, int x, int y)
  {
    // In overwrite mode this draws an inverted block: a rectangle one pixel wider than the
    // character, then the character again in the background color. Otherwise it draws a one-pixel
    // bar. Overwrite mode needs chars to have an element at cursor.
    int fontHeight = this.owner.metrics.font.getHeight();
    g.setColor(this.owner.metrics.color);
    if (this.overwriteMode)
    {
      char c = chars[this.cursor];
      g.fillRect(x, y, 1 + this.owner.metrics.font.charWidth(c), fontHeight);

      g.setColor(this.owner.metrics.backgroundColor);
      g.drawChar(c, x, y, Graphics.TOP | Graphics.LEFT);
    }
    else {
      g.fillRect(x, y, 1, fontHeight);
    }
  }

  public final boolean activate()
  {
    moveCursorToEnd();

    String str = this.buildText();

    // TextBox rejects initial text longer than its maximum size with IllegalArgumentException, so
    // such text returns false without opening the editor.
    if (str.length() > this.owner.maxLength) {
      return false;
    }
    TextBox localTextBox = new TextBox("Edit text field", str, this.owner.maxLength, 0);

    // Command types 4 and 2 are the MIDP OK and BACK types.
    Command localCommand1 = new Command("OK", 4, 1);

    Command localCommand2 = new Command("Cancel", 2, 1);

    Browser localBrowser = ScreenNavigator.getBrowser();

    localTextBox.addCommand(localCommand1);
    localTextBox.addCommand(localCommand2);

    int i = 0;

    // Constraints are MIDP TextField values. 65536 is the PASSWORD flag, and inputMode 4, 2, 1, 3
    // and 5 map to DECIMAL, NUMERIC, EMAILADDR, PHONENUMBER and URL. Any other mode leaves ANY
    // (0).
    if ("password".equals(this.owner.type))
    {
      i |= 65536;
    }

    int j = this.owner.inputMode;

    if (4 == j)
      i |= 5;
    else if (2 == j)
      i |= 2;
    else if (1 == j)
      i |= 1;
    else if (3 == j)
      i |= 3;
    else if (5 == j) {
      i |= 4;
    }
    localTextBox.setConstraints(i);

    localTextBox.setCommandListener(new TextBoxCommandListener(this, localCommand1, localTextBox, localBrowser));

    // The browser is marked modal only while the display switches, under the same lock as
    // painting. The finally block clears the flag even if setCurrent throws, and the method
    // returns true once the box is shown.
    localBrowser.setModal(true);
    try
    {
      synchronized (Browser.paintLock)
      {
        AppContext.getDisplay().setCurrent(localTextBox);
      } } finally {
      localBrowser.setModal(false);
    }

    return true;
  }

  final LayoutMetrics getMetrics()
  {
    return this.owner.getMetrics();
  }

  public synchronized boolean handleKey(int paramInt) {
    // j becomes the digit value for keys '0' to '9' (for example 53 & 0xF = 5) and stays -1
    // otherwise. k records whether the cursor moved or a character was deleted.
    int j = -1;
    boolean k = false;

    if (paramInt == BaseCanvas.KEY_LEFT) {
      k = moveCursorLeft();
      this.overwriteMode = false;
    } else if (paramInt == BaseCanvas.KEY_RIGHT) {
      k = moveCursorRight();
      this.overwriteMode = false;
    } else if (this.owner.readOnly)
    {
      // Read-only fields still allow left and right movement but ignore every other key, without
      // updating lastKey.
      return true;
    }
    else
    {
      if ((paramInt >= 48) && (paramInt <= 57))
        j = paramInt & 0xF;
      // Clear and '*' delete: in overwrite mode the character under the cursor, otherwise the one
      // before it.
      if ((paramInt == BaseCanvas.KEY_CLEAR) || (paramInt == 42)) {
        // For example, in overwrite mode "abc" with cursor 1 becomes "ac" and the cursor stays.
        // Otherwise, cursor 2 also gives "ac" and the cursor steps back to 1. At cursor 0 nothing
        // changes, and deletions fire no onchange.
        if (this.overwriteMode)
        {
          System.arraycopy(this.buffer, this.cursor + 1, this.buffer, this.cursor, this.length - this.cursor - 1);

          this.length -= 1;
          k = true;
        }
        else if (this.cursor > 0)
        {
          System.arraycopy(this.buffer, this.cursor, this.buffer, this.cursor - 1, this.length - this.cursor);

          this.length -= 1;
          k = moveCursorLeft();
        }

        this.overwriteMode = false;
      }
      else if (j >= 0)
      {
        // A different key commits the character being cycled by stepping past it, and restarts the
        // cycle so the search below begins at index 0.
        if (paramInt != this.lastKey)
        {
          if (this.overwriteMode) {
            moveCursorRight();
          }

          this.overwriteMode = false;
          this.cycleIndex = -1;
        }

        // cycle through the allowed characters mapped to this digit key
        char c = '\000';
        char[] arrayOfChar1;
        int m = (arrayOfChar1 = Control.KEY_CHARACTERS[j]).length;

        // In Java -1 % m stays -1, so a new cycle's first increment lands on index 0. On repeated
        // presses this keeps the index within the list.
        this.cycleIndex %= m;

        int i = this.cycleIndex;
        for (int i1 = 0; i1 < m; i1++)
        {
          int n = arrayOfChar1[(++this.cycleIndex % m)];

          if (isAllowedChar(n))
          {
            // Wrapping back to the character already shown, as with a key that has only one
            // allowed character pressed twice, steps past it and leaves overwrite mode. The same
            // character is then inserted again instead of replaced.
            if (this.cycleIndex % m == i) {
              moveCursorRight();
              this.overwriteMode = false;
            }

            c = (char)n;
            break;
          }
        }

        // c stays 0 when no character of this key is allowed in the current input mode, and then
        // nothing changes. After an insert, the cursor stays on the new character in overwrite
        // mode, ready for the next press.
        if ((c != 0) && (insertChar(c)))
        {
          this.overwriteMode = true;

          dispatch(new InputEvent("onchange", this.owner));
        }

      }
      else if ((paramInt == 35) && (isAllowedChar(32))) {
        // '#' (35) inserts a space when the input mode allows one, first committing any cycled
        // character. Unlike digit input, it then moves the cursor past the space.
        if (this.overwriteMode)
          moveCursorRight();
        this.overwriteMode = false;

        if (insertChar(' '))
        {
          dispatch(new InputEvent("onchange", this.owner));
          moveCursorRight();
        }
      }
      else
      {
        if (!isAllowedChar(paramInt))
          return true;
        if (insertChar((char)paramInt))
        {
          dispatch(new InputEvent("onchange", this.owner));
          moveCursorRight();
        }

        this.overwriteMode = false;
      }
    }this.lastKey = paramInt;

    // The method returns false only when the cursor moved or a character was deleted. It returns
    // true otherwise, including for read-only fields and rejected keys.
    if (k) {
      return false;
    }

    return true;
  }

  private boolean isAllowedChar(int c) {
    // Input mode 0 accepts any code of 32 or more. Other modes accept only the characters in their
    // INPUT_MODE_CHARACTERS row.
    if (0 == this.owner.inputMode)
    {
      return c >= 32;
    }

    char[] allowed;
    int count = (allowed = Control.INPUT_MODE_CHARACTERS[this.owner.inputMode]).length;
    for (int i = 0; i < count; i++) {
      if (allowed[i] == c)
      {
        return true;
      }
    }

    return false;
  }

  public void setText(String text)
  {
    // setText fires onchange, while assignText changes the text silently.
    assignText(text);

    dispatch(new InputEvent("onchange", this.owner));
  }

  public final void assignText(String text)
  {
    // text must fit the buffer capacity, or arraycopy throws ArrayIndexOutOfBoundsException. The
    // cursor is pulled back if it now lies past the end.
    this.length = text.length();

    System.arraycopy(text.toCharArray(), 0, this.buffer, 0, this.length);

    if (this.cursor > this.length)
      this.cursor = this.length;
  }

  public final void clampLength()
  {
    // Only the logical length shrinks. Characters past it stay in the buffer but are no longer
    // read by buildText or paint.
    if (this.length > this.owner.maxLength)
      this.length = this.owner.maxLength;
  }

  static Control getOwner(EditableTextField field)
  {
    return field.owner;
  }
}
