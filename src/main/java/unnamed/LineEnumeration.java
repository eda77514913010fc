package unnamed;

import java.util.Enumeration;

/**
 * The wrapped lines of a WrappedTextBox as char arrays, at most maxLines of them from firstLine.
 */
final class LineEnumeration implements Enumeration {

	private final WrappedTextBox box;
	private int line;
	private final int endLine;

	LineEnumeration(WrappedTextBox box, int firstLine, int maxLines) {
		this.box = box;
		this.line = firstLine;
		// Clamped, so a maxLines past the last line stops there.
		this.endLine = Math.min(firstLine + maxLines, box.lineStarts.length);
	}

	public final boolean hasMoreElements() {
		return line < endLine;
	}

	public final Object nextElement() {
		int start = box.lineStarts[line];
		// The last line runs to box.length.
		int end = line + 1 < box.lineStarts.length ? box.lineStarts[line + 1] : box.length;
		line++;
		// A copy: changing it leaves the box's buffer as it is.
		char[] chars = new char[end - start];
		System.arraycopy(box.buffer, start, chars, 0, end - start);
		return chars;
	}
}
