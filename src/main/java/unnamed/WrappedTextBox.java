/*
 * Provides a multi-line text field that wraps the field's character buffer into lines and records
 * in lineStarts the buffer offset where each line begins. paint rewraps from lineCount, breaking
 * at newlines and at the last space before the text grows wider than the content width. It then
 * scrolls the editor to keep the cursor's line visible and draws the visible lines with the
 * cursor. Up and down keys move between lines and keep the column through alignOffset. Other keys
 * go to the field, after which wrapping restarts at the current line. currentLine and columnOffset
 * follow the cursor through updateCurrentLine, which recomputes them only when the cursor differs
 * from editor.lastCursor.
 */
package unnamed;

import java.util.Enumeration;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Editable text field that automatically wraps text across multiple lines.
 * Supports cursor navigation between lines (up/down keys) and text
 * alignment (left, center, right) with cursor-offset tracking.
 */
public final class WrappedTextBox extends EditableTextField {

    /**
     * Set to one font height per line, but never less than the inner height.
     */
    private int contentHeight;
    private int currentLine;
    private int columnOffset;
    /**
     * Counts the lines whose starts are still valid; paint rewraps only when this is below
     * lineStarts.length, and clampLine lowers it after an edit.
     */
    private int lineCount;
    private String alignment;

    /**
     * Holds ascending buffer offsets; entry 0 is never written, so the first line always starts at
     * 0.
     */
    protected int[] lineStarts;

    private final Editor editor;

    public WrappedTextBox(Editor editor) {
        super(editor, 4096);
        this.editor = editor;
        contentHeight = 0;
        lineStarts = new int[1];
    }

    public final void measure() {
        LayoutMetrics metrics = getMetrics();
        Font font = metrics.font;
        // The width is the smaller of the available width and columns W-widths plus 2, so 20
        // columns with W at 8 px gives 162.
        editor.width = Math.min(editor.getContainer().computeAvailableWidth(editor),
                font.charWidth('W') * editor.columns + 2);
        editor.height = font.getHeight() * editor.rows;
        // Resetting lineCount makes the next paint rewrap everything at the new width.
        lineCount = 0;
        metrics.computeBounds();
    }

    public final boolean moveCursorLeft() {
        if (super.moveCursorLeft()) {
            // Stepping left before the start of the current line moves to the previous line.
            if (currentLine > 0 && cursor < lineStarts[currentLine]) {
                currentLine--;
            }
            columnOffset = cursor - lineStarts[currentLine];
            return true;
        }
        return false;
    }

    public final boolean moveCursorRight() {
        if (super.moveCursorRight()) {
            // Stepping right onto the next line's start moves to that line.
            if (currentLine < lineStarts.length-1 &&
                    cursor >= lineStarts[currentLine+1]) {
                currentLine++;
            }
            columnOffset = cursor - lineStarts[currentLine];
            return true;
        }
        return false;
    }

    /**
     * Calculates the cursor column offset for targetLine based on the
     * current alignment and source line's width.
     */
    private int alignOffset(int offsetFromStart, int sourceLine) {
        int sourceWidth;
        int targetWidth;
        // Right alignment keeps the distance from the line end: offset 7 on a line of 10 is 3 from
        // the end, which becomes offset 3 on a line of 6.
        if ("right".equals(alignment)) {
            sourceWidth = lineLength(sourceLine);
            targetWidth = sourceWidth - offsetFromStart;
            return Math.max(0, lineLength(currentLine) - targetWidth);
        } else if ("center".equals(alignment)) {
            sourceWidth = lineLength(sourceLine);
            // Centre alignment keeps the distance from the middle: offset 7 on a line of 10 is 2
            // right of 5, which gives 3 + 2 = 5 on a line of 6, clamped to 0 through length - 1.
            sourceWidth = offsetFromStart - sourceWidth / 2;
            targetWidth = lineLength(currentLine) / 2;
            targetWidth += sourceWidth;
            if (targetWidth < 0) return 0;
            if (targetWidth >= lineLength(currentLine)) return lineLength(currentLine)-1;
            return targetWidth;
        } else {
            // Left alignment keeps the offset, capped at the last character, so offset 7 on a line
            // of 5 gives 4.
            return Math.min(offsetFromStart, lineLength(currentLine) - 1);
        }
    }

    /**
     * Returns the character count of the given line, including a trailing newline.
     */
    private int lineLength(int line) {
        int lineLength;
        // The last line ends at the buffer length and every other line ends at the next line's
        // start.
        lineLength = line+1 == lineStarts.length ?
                length :
                lineStarts[line+1];
        lineLength -= lineStarts[line];
        return lineLength;
    }

    /**
     * Lowers the count of already wrapped lines so that wrapping
     * restarts no later than the given line.
     */
    private void clampLine(int newLineCount) {
        if (lineCount > newLineCount) {
            lineCount = newLineCount;
        }
    }

    /**
     * Resizes lineStarts to the given number of entries,
     * preserving existing line data.
     */
    private void resizeLines(int size) {
        int[] oldArray = lineStarts;
        lineStarts = new int[size];
        // Keeps the leading starts, so shrinking drops trailing lines and growing leaves new
        // entries at 0 until paint writes them.
        System.arraycopy(
                oldArray, 0,
                lineStarts, 0, Math.min(oldArray.length, size));

        // Setting lastCursor to -1 forces updateCurrentLine to recompute, since the line starts
        // have changed.
        editor.lastCursor = -1;
        updateCurrentLine();
    }

    public final void setText(String newValue) {
        super.setText(newValue);
        // New text is rewrapped from the first line on the next paint.
        clampLine(0);
    }

    /**
     * Recalculates currentLine and columnOffset based on cursor position.
     */
    private void updateCurrentLine() {
        if (editor.lastCursor != cursor) {
            int lineNum;
            for (lineNum = 0; lineNum < lineStarts.length; lineNum++) {

                // A line holds the cursor when its start is at or before it and the next start is
                // after it; if no line matches, the last line is used.
                if ((lineNum+1 < lineStarts.length
                        && lineStarts[lineNum] <= cursor
                        && lineStarts[lineNum+1] > cursor)) {
                    currentLine = lineNum;
                    break;
                } else if (lineNum == lineStarts.length-1) {
                    currentLine = lineNum;
                }
            }
            columnOffset = cursor - lineStarts[currentLine];
        }
        editor.lastCursor = cursor;
    }

    public final synchronized boolean handleKey(int keyCode) {
        boolean needsRedraw = false;

        if (keyCode == BaseCanvas.KEY_DOWN) {
            if (currentLine < lineStarts.length-1) {
                overwriteMode = false;
                currentLine += 1;
                needsRedraw = true;
                // currentLine is advanced before alignOffset reads it, and the column is mapped
                // from the line just left.
                columnOffset = alignOffset(columnOffset, currentLine-1);
                cursor = lineStarts[currentLine] + columnOffset;
            }
        } else if (keyCode == BaseCanvas.KEY_UP) {
            if (currentLine > 0) {
                overwriteMode = false;
                currentLine -= 1;
                needsRedraw = true;
                // The same mapping applies upward, from the line below.
                columnOffset = alignOffset(columnOffset, currentLine+1);
                cursor = lineStarts[currentLine] + columnOffset;
            }
        } else {
            // The field answers false when it used the key; any of these keys may edit, so wrapping
            // restarts from the current line.
            needsRedraw = !super.handleKey(keyCode);
            clampLine(currentLine);
        }

        // Like the field, returns false when the key was used here and true to leave it to the
        // browser.
        if (!needsRedraw) return true;

        return false;
    }

    public final void paint(Graphics g) {
        if (editor.isFocused()) {
            // Scrolls so the cursor's line lies within the editor's rows.
            if (currentLine < editor.scrollLine) {
                editor.scrollLine = currentLine;
            } else if (currentLine >= editor.scrollLine + editor.rows) {
                editor.scrollLine = currentLine - editor.rows + 1;
            }
        }
        int x = editor.metrics.contentX;
        int y = editor.metrics.contentY;
        int width = editor.metrics.contentWidth;
        int field_height = editor.metrics.contentHeight;
        String alignment = editor.metrics.textAlign;
        Editor.prepareGraphics(editor,g);

        Font font = editor.metrics.font;
        int frag_height = font.getHeight();
        int candidate_count = field_height/font.getHeight();

        this.alignment = alignment;
        // Rewrapping starts at the first stale line and keeps the starts before it.
        if (lineCount < this.lineStarts.length) {
            int lineIndex = lineCount;
            int pos = lineStarts[lineIndex];
            int wrapStart = lineStarts[lineIndex];
            int lastBreak = lineStarts[lineIndex];
            while (pos < length) {
                if (buffer[pos] == '\n') {
                    lineIndex += 1;
                    pos += 1;

                    // The array grows by one entry for each new line found.
                    if (lineIndex >= lineStarts.length) {
                        resizeLines(lineIndex+1);
                    }

                    lineStarts[lineIndex] = pos;
                    wrapStart = pos;
                    continue;
                }
                if (buffer[pos] == ' ') {
                    lastBreak = pos+1;
                }

                // Wraps once the text from wrapStart through pos is wider than the content width.
                if (font.charsWidth(
                        buffer, wrapStart, pos-wrapStart + 1) > width) {
                    lineIndex += 1;
                    if (lineIndex >= lineStarts.length) {
                        resizeLines(lineIndex+1);
                    }
                    // Breaks after the last space when one lies after wrapStart, otherwise at pos,
                    // so a word longer than the line is split.
                    wrapStart = lastBreak - wrapStart > 0 ?
                            lastBreak :
                                pos;
                    lineStarts[lineIndex] = wrapStart;
                }

                pos += 1;
            }

            // Drops the starts left over from a longer earlier text.
            if (lineIndex + 1 < lineStarts.length) {
                resizeLines(lineIndex + 1);
            }

            // Marks every line as wrapped until an edit or new text lowers the count.
            lineCount = lineStarts.length;
            updateCurrentLine();
        }

        updateCurrentLine();

        Font font2 = editor.getFont();
        String alignment2 = editor.getTextAlign();
        int field_height2 = editor.getInnerHeight();
        int frag_height2 = font2.getHeight();
        int candidate_count2;
        candidate_count2 = field_height2/font2.getHeight();

        if (editor.isFocused()) {
            this.alignment = alignment2;
            if (currentLine < editor.scrollLine) {
                editor.scrollLine = currentLine;
            } else if (currentLine >= editor.scrollLine + candidate_count2) {
                editor.scrollLine = currentLine - candidate_count2 + 1;
            }
        }
        // One font height per line, raised to the inner height for short text.
        contentHeight = frag_height2 * lineStarts.length;
        if (contentHeight < field_height2) contentHeight = field_height2;

        // Draws from scrollLine onward, up to the number of lines that fit the content height.
        Enumeration lines = new LineEnumeration(this, editor.scrollLine, candidate_count);
        for (int i=0; lines.hasMoreElements(); i++){
            char[] line = (char[])lines.nextElement();

            int offsetX = 0;
            if ("center".equals(alignment)) {
                int lineWidth = font.charsWidth(line, 0, line.length);
                offsetX = width / 2 - lineWidth / 2;
            } else if ("right".equals(alignment)) {
                offsetX = width - font.charsWidth(line, 0, line.length);
            }
            g.drawChars(line, 0, line.length, x+offsetX, y+frag_height*i, 20);

            if (editor.isFocused()
                    && (i+editor.scrollLine == currentLine)) {
                // The cursor's x position is the width of the first columnOffset characters of the
                // line, or of the whole line if that is shorter.
                int characterOffset = font.charsWidth(
                        line, 0, Math.min(line.length, columnOffset));
                int xpos = x+offsetX+characterOffset;
                int ypos = y+frag_height*i;
                drawCursor(g, buffer, xpos, ypos);
            }
        }
        Editor.restoreGraphics(editor,g);
    }

    public final Style getStyle() {
        return UserAgentStyles.TT_STYLE;
    }
}
