package unnamed;

/**
 * A key or pointer event queued by the Browser (kind 1 key, 3 drag, 4 press, 5 release) and run
 * on the TaskScheduler thread, or a named event of a Control such as "onchange".
 */
final class InputEvent implements Runnable {

	private final Browser browser;
	private final int kind;
	private final int keyOrX;
	private final int y;

	final String type;
	final Control target;

	InputEvent(Browser browser, int kind, int keyOrX, int y) {
		this.browser = browser;
		this.kind = kind;
		this.keyOrX = keyOrX;
		this.y = y;
		this.type = null;
		this.target = null;
	}

	InputEvent(String type, Control target) {
		this.browser = null;
		this.kind = 0;
		this.keyOrX = 0;
		this.y = 0;
		this.type = type;
		this.target = target;
	}

	public final void run() {
		// Only the named-event constructor sets target. Its kind is 0, which matches no branch
		// below.
		if (target != null) {
			target.fireEvent(this);
		} else if (kind == 1) {
			browser.handleKey(keyOrX);
		} else if (kind == 3) {
			// A drag passes only y.
			browser.onPointerDrag(y);
		} else if (kind == 4) {
			browser.onPointerDown(keyOrX, y);
		} else if (kind == 5) {
			// Any other kind does nothing.
			browser.onPointerUp(keyOrX, y);
		}
	}
}
