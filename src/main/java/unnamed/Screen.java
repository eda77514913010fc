/*
 * Base class for a page shown in a Browser. It owns the body panel, a soft-key bar, an
 * id-to-elements index and the page's style lists, while subclasses supply and install the script
 * runtime. show rebuilds the body for a browser and hands it the runtime. When the page is the
 * browser's current one, show also activates it, ensures a soft-key bar and shows an ad in it. Ids
 * map to Vectors, so several elements can share one id.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Displayable;

import com.rennedor.util.AdLoader;

public abstract class Screen
{
	protected BodyPanel history;
	protected Node current;
	private JsRuntime document;
	private String name;
	private String title;
	protected Hashtable elementsById;
	public Style[] normalStyles;
	public Style[] alternateStyles;
	private SoftKeyBar layout;

	public Screen()
	{
		this.history = null;

		this.current = null;

		this.document = null;

		this.name = null;

		this.title = null;
		this.elementsById = null;
		this.layout = null;
		// The initial body has no browser; show replaces it.
		this.history = new BodyPanel(null);
		this.elementsById = new Hashtable();
	}

	public abstract JsRuntime getDocument();

	public abstract void setDocument(JsRuntime jsRuntime);

	public final void show(Browser browser) {
		if (browser == null) {
			return;
		}
		this.title = null;

		// The old body and bar are disposed before a new body is built, so each show starts from
		// fresh panels bound to the given browser.
		if (this.history != null) {
			this.history.dispose();
			this.history = null;
		}
		if (this.layout != null) {
			this.layout.dispose();
			this.layout = null;
		}
		this.history = new BodyPanel(browser);

		// getDocument is called on every show, and setDocument receives the same runtime after the
		// browser has been given it.
		if ((this.document = getDocument()) != null)
		{
			browser.setScriptEngine(this.document);
			setDocument(this.document);
		}

		if (browser.getPage() == this)
		{
			browser.activate();

			// setSoftKeyBar attaches the bar to the new body's screen, so this must follow the
			// body's creation.
			if (this.layout == null) {
				setSoftKeyBar(new SoftKeyBar());
			}

			if (this.layout != null) {
				AdLoader adLoader;
				(adLoader = AdLoader.getInstance()).showAd(this.layout);
			}

			this.current = null;
		}
	}

	public final Style[] getStyles(boolean alternate) {
		if (alternate) {
			return this.alternateStyles;
		}
		return this.normalStyles;
	}

	public final BodyPanel getBody() {
		return this.history;
	}

	public final String getName() {
		return this.name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getTitle() {
		return this.title;
	}

	public final void setTitle(String title)
	{
		this.title = title;

		Displayable displayable;
		if ((displayable = ScreenNavigator.getCurrent()) != null)
			displayable.setTitle(title);
	}

	public final Node getComponent(String id)
	{
		Node component = null;
		Vector vector;
		// Returns null when the id is unknown or its Vector is empty. With a shared id, the
		// earliest registered element wins.
		if (((vector = (Vector)this.elementsById.get(id)) != null) && (vector.size() > 0))
			component = (Node)vector.firstElement();
		return component;
	}

	public final void registerId(String id, Element element)
	{
		if ((element == null) || (id == null) || (id.length() == 0))
			return;

		Vector vector;
		if ((vector = (Vector)this.elementsById.get(id)) == null)
			this.elementsById.put(id, vector = new Vector());

		// Registering the same element under an id twice is ignored, so each element appears once
		// per id.
		if (!vector.contains(element))
			vector.addElement(element);
	}

	public final void unregisterId(String id, Element element)
	{
		if ((element == null) || (id == null) || (id.length() == 0))
			return;

		Vector vector;
		if ((vector = (Vector)this.elementsById.get(id)) != null)
		{
			vector.removeElement(element);
			// Empty lists are dropped, so the map keeps no ids without elements.
			if (vector.size() == 0)
				this.elementsById.remove(id);
		}
	}

	public final void setSoftKeyBar(SoftKeyBar layout) {
		Node previous = this.layout;
		this.layout = layout;
		if (layout != null) {
			// The new bar is attached before the old one is detached. Passing null only detaches
			// the previous bar.
			layout.setContainer(this.history.getScreen());
		}
		if (previous != null)
			previous.setContainer((LayoutContext) null);
	}

	public final SoftKeyBar getSoftKeyBar()
	{
		return this.layout;
	}

	public final void showError(int code, String message, Throwable err) {
		// Without a message, err must not be null.
		String str = message == null ? new StringBuffer().append(err.toString()).append("\r\n\r\nSelect Done to return to the application.").toString() : new StringBuffer().append("Runtime error: ").append(message).append("(").append(code).append(")").toString();

		// With message "bad" and code 5, the alert text is "Runtime error: bad(5)". Without a
		// message, it is err's string followed by the Done hint.
		ScreenNavigator.showAlert(
				"Runtime error", str, AlertType.ERROR,
				ScreenNavigator.getReturnScreen());
	}
}
