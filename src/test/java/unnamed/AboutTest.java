package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import com.rennedor.breeze.AboutScreen;
import com.rennedor.breeze.CMBUnitsConverter;

/**
 * The about page behind its expiry check: AboutScope and AboutScreen.setDocument on the
 * real Browser, with the credit link, the Tell-a-Friend button and the Back and Quit soft keys
 * made as getDocument makes them. Quit ends the MIDlet, so it runs last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AboutTest {

	/**
	 * Raw key codes handed straight to the emulator; FIRE matches the SELECT code Emulator uses.
	 */
	private static final int FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	private AboutScreen page;
	private JsRuntime runtime;
	private Block link;
	private Node tellButton;

	@Before
	public void showThePage() throws Exception {
		// The MIDlet starts only once per run; later calls just wait for the task thread to go
		// idle.
		Emulator.start();
		// Each test builds a new AboutScreen on the task thread, where the app itself builds its
		// pages.
		Emulator.onTaskThread(() -> {
			page = new AboutScreen();
			Emulator.newPage(page);
			link = new LinkElement("#", new Style());
			link.setEventHandler("onclick", "u2_a1_onclick");
			Emulator.attach(page.history, link);
			Emulator.attach(link, new TextElement("Sample Studio", null));
			tellButton = new Button("button", "Tell-a-Friend", new Style());
			tellButton.setEventHandler("onclick", "u2_button1_onclick");
			Emulator.attach(page.history, tellButton);

			SoftKeyBar bar = new SoftKeyBar();
			SoftKey back = new SoftKey("Back");
			back.setEventHandler("onclick", "key0_onclick");
			bar.addCommand(back, BaseCanvas.KEY_LEFT_SOFT);
			SoftKey quit = new SoftKey("Quit");
			quit.setEventHandler("onclick", "key1_onclick");
			bar.addCommand(quit, BaseCanvas.KEY_RIGHT_SOFT);
			runtime = new AboutScope(page);
			Emulator.mount(page, runtime, bar);
		});
	}

	@Test
	public void backGoesHome() throws Exception {
		Emulator.press(LEFT_SOFT);
		assertEquals("index.html", ScreenNavigator.getBrowser().getPage().getName());
	}

	@Test
	public void creditLinkAsksThePhoneToOpenTheStudiosAddress() throws Exception {
		Emulator.focus(link);
		Emulator.press(FIRE);
		Emulator.awaitOpened("http://www.example.com/");
	}

	@Test
	public void historyGoByNameFindsTheEntryBehind() throws Exception {
		Emulator.onTaskThread(() -> {
			ScreenNavigator.show("index.html");
			ScreenNavigator.show("about.html");
			ScreenNavigator.show("tell-a-friend.html");
			// window.history is reached through the page's script scope, as a page script would
			// reach it.
			JsValue history = runtime.scope.findOrDefault("window").toObject().findOrDefault("history");
			history.toObject().findOrDefault("go").call(new ArgList(runtime, 1).addArg(new JsValue(runtime, "index")));
		});
		assertEquals("index.html", ScreenNavigator.getBrowser().getPage().getName());
		// index.html sits three entries from the end, behind about.html and tell-a-friend.html.
		// With only these three entries, size is 3 and the index becomes 0.
		assertEquals(ScreenNavigator.screens.size() - 3, ScreenNavigator.currentIndex);
	}

	@Test
	public void tellAFriendButtonOpensItsPage() throws Exception {
		Emulator.focus(tellButton);
		Emulator.press(FIRE);
		assertEquals("tell-a-friend.html", ScreenNavigator.getBrowser().getPage().getName());
	}

	/**
	 * Name ordering puts this test last: "tellAFriend..." sorts before "theQuit..." because e
	 * precedes h.
	 */
	@Test
	public void theQuitKeyEndsTheMidlet() throws Exception {
		// The task thread ends with the MIDlet, so this press is not waited for.
		Emulator.display().keyPressed(RIGHT_SOFT);
		// The browser is released first in destroyApp; the MIDlet ends once destroyApp is done.
		for (long end = System.currentTimeMillis() + 5000; MIDletBridge.getCurrentMIDlet() instanceof CMBUnitsConverter; Thread.sleep(20))
			assertTrue("the MIDlet is still running", System.currentTimeMillis() < end);
		assertTrue(ScreenNavigator.getBrowser() == null);
	}
}
