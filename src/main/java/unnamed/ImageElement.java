package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image (IMG) loaded through ImageLoader. Until it is loaded, or when it fails, the alternative
 * text takes its place.
 */
public class ImageElement extends Node
{
	/** Shown in place of the image when the image is not drawn. */
	public String altText;

	private String source;
	private ImageLoader loader;

	public ImageElement()
	{
		this(null, null);
	}

	public ImageElement(String source, Style style)
	{
		nodeName = "IMG";
		this.source = source;
		setStyle(style);
	}

	private ImageElement(ImageElement original)
	{
		super(original);
		source = original.source;
		altText = original.altText;
	}

	public Node copy(boolean deep)
	{
		// The copy has no loader and starts its own load on first use.
		return new ImageElement(this);
	}

	protected Style defaultStyle()
	{
		return UserAgentStyles.BODY_STYLE;
	}

	private Image getImage()
	{
		if (source == null)
			return null;
		// The load starts only when layout or paint first asks for the image, and only once per
		// element.
		if (loader == null)
			loader = loadImage(source);
		return loader.getImage();
	}

	/**
	 * The size is the specified width and height, else the image's, else the alternative text's.
	 */
	public void layout(LineContext context, boolean fixedWidth)
	{
		Image image = getImage();
		Object w = getValue(65577);
		Object h = getValue(65572);
		int naturalWidth = image != null ? image.getWidth() : (altText != null ? getMetrics().font.stringWidth(altText) : 0);
		int naturalHeight = image != null ? image.getHeight() : (altText != null ? getMetrics().font.getHeight() : 0);
		width = w instanceof Length ? toPixels((Length) w) : naturalWidth;
		height = h instanceof Length ? toPixels((Length) h) : naturalHeight;
		super.layout(context, fixedWidth);
	}

	/**
	 * Draws the image centred in its box, or the alternative text.
	 */
	protected void paint(Graphics g, int flags)
	{
		paintBox(g);
		LayoutMetrics m = getMetrics();
		Image image = getImage();
		if (image != null)
		{
			// Saving and restoring the clip keeps later drawing from being cut to this box.
			Rect clip = ClipUtil.getClip(g);
			g.clipRect(m.contentX, m.contentY, width, height);
			// Centred and clipped: a 60-pixel image in a 40-pixel box spans contentX - 10 to
			// contentX + 50, and the clip keeps the middle 40.
			g.drawImage(image, m.contentX + width / 2, m.contentY + height / 2, Graphics.HCENTER | Graphics.VCENTER);
			ClipUtil.setClip(g, clip);
		}
		else if (altText != null)
			paintText(g, altText, m.contentX, m.contentY, width);
	}
}
