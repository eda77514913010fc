package unnamed;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import com.rennedor.util.TaskScheduler;

/**
 * Test support: the MIDlet started once per test run on MicroEmulator's headless device, with the
 * app descriptor, key presses through the emulator, and work run on the app's task thread.
 */
final class Emulator {

	/** MicroEmulator's SELECT key code. */
	private static final int FIRE = -5;

	/**
	 * Prefix of the message MicroEmulator gives for a platform request; the address follows it.
	 */
	private static final String OPEN = "MIDlet requests that the device handle the following URL: ";

	/** The addresses the MIDlet has asked the phone to open, as MicroEmulator reports them. */
	static final Vector opened = new Vector();

	/**
	 * started prevents a second launch; shown lets later tests skip waiting for the first page.
	 */
	private static boolean started, shown;

	private Emulator() {
	}

	/** Starts the MIDlet and waits until its first page is in the Browser. */
	static synchronized void start() throws Exception {
		// After the first successful start, later calls only drain the task thread.
		if (shown) {
			idle();
			return;
		}
		if (!started)
			launch();
		// Polls every 50 ms for up to 15 s until the browser holds a page and is the current
		// displayable.
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			Browser browser = ScreenNavigator.getBrowser();
			if (browser != null && browser.getPage() != null && current() == browser) {
				shown = true;
				idle();
				return;
			}
		}
		throw new AssertionError("the first page never appeared");
	}

	/** Starts the MIDlet on the headless device without waiting for it. */
	static synchronized void launch() {
		// The listener is added before the MIDlet starts, so requests made during startup are
		// captured too.
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				// The listener runs on MicroEmulator's threads while tests read opened; Vector's
				// methods are synchronized.
				if (text != null && text.startsWith(OPEN))
					opened.addElement(text.substring(OPEN.length()));
			}
		});
		Headless.main(new String[] { "--usesystemclassloader", "--propertiesjad", "CMBUnitsConverter.jad",
				"com.rennedor.breeze.CMBUnitsConverter" });
		started = true;
	}

	static Displayable current() {
		return Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
	}

	/** Waits until the emulator shows a displayable of that class: it makes one current later. */
	static Displayable await(Class kind) throws Exception {
		// Polls every 20 ms and, after 5 s, fails naming what is current instead.
		for (long end = System.currentTimeMillis() + 5000; !kind.isInstance(current()); Thread.sleep(20))
			if (System.currentTimeMillis() > end)
				throw new AssertionError("no " + kind.getName() + " shown but " + current());
		return current();
	}

	/** Waits until the MIDlet has asked the phone to open that address: MicroEmulator reports it later. */
	static void awaitOpened(String url) throws Exception {
		for (long end = System.currentTimeMillis() + 5000; !opened.contains(url); Thread.sleep(20))
			if (System.currentTimeMillis() > end)
				throw new AssertionError("no platform request for " + url + " in " + opened);
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/** Presses and releases a key as the phone would, then waits until the app has handled it. */
	static void press(int key) throws Exception {
		display().keyPressed(key);
		display().keyReleased(key);
		settle();
	}

	/**
	 * Chooses the displayable's command with that label, as the phone's soft button would, then
	 * waits until the app has handled it.
	 */
	static void choose(Displayable displayable, String label) throws Exception {
		// getCommands is not public on Displayable, hence the reflective call.
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		Vector list = (Vector) commands.invoke(displayable);
		for (int i = 0; i < list.size(); i++) {
			Command command = (Command) list.elementAt(i);
			if (command.getLabel().equals(label)) {
				// The command goes through the display access, as a soft button would, so the
				// displayable's own listener handles it.
				display().commandAction(command, displayable);
				settle();
				return;
			}
		}
		throw new AssertionError("no command " + label);
	}

	/**
	 * Waits until MicroEmulator's event thread has handed on the input and screen changes so far,
	 * then until the task thread has run what they queued.
	 */
	static void settle() throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		// callSerially runs after the events already queued on the event thread. When it counts
		// down, earlier key and command events have been dispatched.
		Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(new Runnable() {
			public void run() {
				done.countDown();
			}
		});
		if (!done.await(10, TimeUnit.SECONDS))
			throw new AssertionError("the event thread is stuck");
		// Those events may have queued work on the task thread, so that queue is drained next.
		idle();
	}

	/** Waits until the task thread has run everything queued so far. */
	static void idle() throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		// This waits for earlier work only if the task thread runs its queue in order.
		TaskScheduler.getInstance().enqueue(new Runnable() {
			public void run() {
				done.countDown();
			}
		});
		if (!done.await(10, TimeUnit.SECONDS))
			throw new AssertionError("the task thread is stuck");
	}

	/** Runs the action on the task thread, where the app runs its pages, and waits for it. */
	static void onTaskThread(final Action action) throws Exception {
		// A failure inside the action is kept and rethrown on the test thread, so an assertion
		// made on the task thread fails the test.
		final Throwable[] failure = new Throwable[1];
		final CountDownLatch done = new CountDownLatch(1);
		TaskScheduler.getInstance().enqueue(new Runnable() {
			public void run() {
				try {
					action.run();
				} catch (Throwable t) {
					failure[0] = t;
				} finally {
					done.countDown();
				}
			}
		});
		if (!done.await(10, TimeUnit.SECONDS))
			throw new AssertionError("the task thread is stuck");
		// Drains whatever the action itself queued before any failure is reported.
		idle();
		if (failure[0] instanceof Exception)
			throw (Exception) failure[0];
		// Anything that is not an Exception is rethrown as an Error.
		if (failure[0] != null)
			throw (Error) failure[0];
	}

	/**
	 * Begins a page as ScreenNavigator.show does (ids register with the browser's page), with a new
	 * BodyPanel for the test to build under. Painting is held off until mount, as ScreenNavigator holds
	 * it off while a page is swapped. Call it on the task thread.
	 */
	static void newPage(Screen page) {
		Browser browser = ScreenNavigator.getBrowser();
		// The busy count raised here is lowered again in mount; painting stays held off in
		// between.
		browser.updateBusyCount(true);
		browser.waitForPaint();
		browser.setPage(page);
		page.history = new BodyPanel(browser);
	}

	/** Adds the node to the parent as the page code does. */
	static void attach(Block parent, Node child) {
		parent.addChild(child);
		child.handleShort((short) 0);
	}

	/** The pages' soft-key bar: key0_onclick on the left key, key1_onclick on the right. */
	static SoftKeyBar softKeys(String left, String right) {
		SoftKeyBar bar = new SoftKeyBar();
		SoftKey leftKey = new SoftKey(left);
		leftKey.setAttribute("onclick", "key0_onclick");
		bar.setSoftKey(leftKey, BaseCanvas.KEY_LEFT_SOFT);
		SoftKey rightKey = new SoftKey(right);
		rightKey.setAttribute("onclick", "key1_onclick");
		bar.setSoftKey(rightKey, BaseCanvas.KEY_RIGHT_SOFT);
		return bar;
	}

	static void focus(final Node node) throws Exception {
		onTaskThread(() -> ScreenNavigator.getBrowser().setFocus(node));
	}

	/** Opens the native editor on the field, as FIRE does, and confirms the text with OK. */
	static void type(Node field, String text) throws Exception {
		focus(field);
		press(FIRE);
		TextBox editor = (TextBox) await(TextBox.class);
		// The editor's text is replaced whole, not appended to.
		editor.setString(text);
		choose(editor, "OK");
		// Returning here means the editor has closed and the browser is current again.
		await(Browser.class);
	}

	/**
	 * Shows a page begun by newPage, as Screen.show does once getDocument has returned: the
	 * runtime goes to the browser before setDocument, then the page is activated and laid out.
	 * Call it on the task thread.
	 */
	static Browser mount(Screen page, JsRuntime runtime, SoftKeyBar bar) {
		Browser browser = ScreenNavigator.getBrowser();
		// With no runtime, the page gets no script engine and setDocument is skipped; tests that
		// check only layout and style use this.
		if (runtime != null) {
			browser.setScriptEngine(runtime);
			page.setDocument(runtime);
		}
		browser.activate();
		if (bar != null)
			page.setSoftKeyBar(bar);
		browser.relayout();
		browser.updateBusyCount(false);
		browser.repaint();
		return browser;
	}

	interface Action {
		void run() throws Exception;
	}

	/** The text of the node and its descendants, pieces joined by one space. */
	static String text(Node node) {
		StringBuffer out = new StringBuffer();
		collectText(node, out);
		// trim drops the space after the last piece.
		return out.toString().trim();
	}

	private static void collectText(Node node, StringBuffer out) {
		if (node instanceof TextElement)
			out.append(((TextElement) node).getText()).append(' ');
		// Children are visited in order, so the pieces read in tree order.
		if (node instanceof Block) {
			Vector children = ((Block) node).children;
			for (int i = 0; i < children.size(); i++)
				collectText((Node) children.elementAt(i), out);
		}
	}
}
