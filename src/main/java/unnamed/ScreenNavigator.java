package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Displayable;

import com.rennedor.util.AppContext;

/**
 * Shows the registered screens in the single Browser canvas and keeps the navigation history:
 * screens holds the visited screens and currentIndex the one on display.
 */
public final class ScreenNavigator {

	/**
	 * All state is static, so there is one navigator for the whole application.
	 */
	private static Hashtable registry = new Hashtable();
	static Vector screens = new Vector();
	static int currentIndex = -1;
	private static Browser browser = null;

	private ScreenNavigator() {
	}

	public static void register(String name, Screen screen) {
		registry.put(name, screen);
	}

	/**
	 * Shows the named screen and records it after the current history entry; entries ahead of
	 * the current one are dropped.
	 */
	public static void show(String name) {
		Screen screen = (Screen) registry.get(name);
		if (screen == null) {
			return;
		}
		// Truncates the forward history: at index 1 of [A, B, C], showing D leaves [A, B, D].
		screens.setSize(currentIndex + 1);
		screens.addElement(screen);
		currentIndex = screens.size() - 1;
		display(screen);
	}

	/**
	 * Makes the browser current and builds the screen's page in it. Painting is held off while
	 * the page is swapped; an alert raised by the page's scripts is shown over the browser.
	 */
	private static void display(Screen screen) {
		if (browser == null) {
			// The browser is made on first display and reused for every screen until release.
			browser = new Browser();
		}
		// Raised around the swap and lowered in finally, so an exception in setPage cannot leave
		// the count raised.
		browser.updateBusyCount(true);
		try {
			browser.waitForPaint();
			AppContext.getDisplay().setCurrent(browser);
			browser.setPage(screen);
			browser.notifyPageReady();
		} finally {
			browser.updateBusyCount(false);
		}
	}

	/**
	 * Null before the first screen is shown and after release.
	 */
	public static Browser getBrowser() {
		return browser;
	}

	public static Displayable getCurrent() {
		return AppContext.getDisplay().getCurrent();
	}

	/**
	 * The alert stays until the user dismisses it, then next is shown.
	 */
	public static void showAlert(String title, String text, AlertType type, Displayable next) {
		Alert alert = new Alert(title, text, null, type);
		alert.setTimeout(Alert.FOREVER);
		AppContext.getDisplay().setCurrent(alert, next);
	}

	public static Displayable getReturnScreen() {
		return browser;
	}

	public static void release() {
		browser = null;
		// The registry is emptied as well, so screens must be registered again before show works.
		registry.clear();
		screens.removeAllElements();
		currentIndex = -1;
	}

	public static void back() {
		goTo(-1);
	}

	public static void forward() {
		goTo(1);
	}

	/**
	 * Shows the history entry delta steps from the current one, without recording a new entry;
	 * a step outside the history does nothing.
	 */
	public static void goTo(int delta) {
		// With currentIndex 2, a delta of -1 shows entry 1.
		int index = currentIndex + delta;
		if (index < 0 || index >= screens.size()) {
			return;
		}
		currentIndex = index;
		display((Screen) screens.elementAt(index));
	}

	/**
	 * Splits a URL into pathname, search (from "?") and hash (from "#"); a missing part is "".
	 */
	static String[] splitUrl(String url) {
		String hash = "";
		// The hash is cut first, so "a#b?c" gives "a", "" and "#b?c".
		int hashStart = url.indexOf('#');
		if (hashStart != -1) {
			hash = url.substring(hashStart);
			url = url.substring(0, hashStart);
		}
		String search = "";
		int searchStart = url.indexOf('?');
		if (searchStart != -1) {
			search = url.substring(searchStart);
			url = url.substring(0, searchStart);
		}
		return new String[] { url, search, hash };
	}

	static void navigate(String url) {
		// Only the pathname picks the screen; search and hash are ignored.
		show(splitUrl(url)[0]);
	}

	/**
	 * Shows the named screen again without recording it.
	 */
	static void load(String url) {
		Screen screen = (Screen) registry.get(splitUrl(url)[0]);
		if (screen != null) {
			display(screen);
		}
	}

	static String currentUrl() {
		// Only valid once a screen is on display. At -1, elementAt throws
		// ArrayIndexOutOfBoundsException.
		return ((Screen) screens.elementAt(currentIndex)).getName();
	}

	/**
	 * Puts the named screen in place of the current history entry, and shows it when show is set.
	 * Returns false when no screen has that name.
	 */
	static boolean replace(String url, boolean show) {
		Screen screen = (Screen) registry.get(splitUrl(url)[0]);
		if (screen == null) {
			return false;
		}
		// Overwrites the current entry, so the history length stays the same. Requires
		// currentIndex to be at least 0.
		screens.setElementAt(screen, currentIndex);
		if (show) {
			display(screen);
		}
		return true;
	}
}
