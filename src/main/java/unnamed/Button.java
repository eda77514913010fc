package unnamed;

/**
 * BUTTON element: a Control whose widget is ButtonBehavior and whose value is its label.
 */
public final class Button extends Control {

	public Button(String type, String label, Style style) {
		super(type, label, style);
		nodeName = "BUTTON";
	}

	public final Node copy(boolean deep) {
		// The copy takes the current value, so a changed label carries over.
		return new Button(type, value, getBaseStyle());
	}
}
