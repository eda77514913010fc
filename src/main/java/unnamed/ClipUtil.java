/*
 * Converts a Graphics clip to a Rect of edges and back, so callers can restore the clip after
 * narrowing it with clipRect.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Saves and restores the clip of a Graphics.
 */
public final class ClipUtil
{
	private ClipUtil()
	{
	}

	public static Rect getClip(Graphics g)
	{
		int x = g.getClipX();
		int y = g.getClipY();
		return new Rect(x, y, x + g.getClipWidth(), y + g.getClipHeight());
	}

	public static void setClip(Graphics g, Rect clip)
	{
		g.setClip(clip.left, clip.top, clip.getWidth(), clip.getHeight());
	}
}
