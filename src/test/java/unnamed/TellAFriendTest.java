/*
 * Drives the tell-a-friend page by key presses against a local HTTP server started once for the
 * class on port 8083. Before each test, showThePage builds a fresh TellAFriendScreen on the task
 * thread, attaches three text fields, a Send button wired to u3_button1_onclick and a hidden
 * messageBox holding message, then mounts it with a PhoneTellAFriendScope and Home and About soft
 * keys. fill types into the fields, send presses Send and polls until messageBox turns visible,
 * and KEY_1 hides the box again. Tests call showThePage again to revisit the page and check what
 * it remembered or where a soft key led.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.rennedor.breeze.TellAFriendScreen;
import com.sun.net.httpserver.HttpServer;

import stubs.TellAFriendServer;

/**
 * The tell-a-friend page behind its expiry check: PhoneTellAFriendScope and
 * TellAFriendScreen.setDocument on the real Browser, with the three fields, Send, the message box
 * and the Home and About soft keys made as getDocument makes them, against the tell-a-friend
 * stand-in that the descriptor names.
 */
public class TellAFriendTest {

	private static final int FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7, KEY_1 = 49;
	/**
	 * Style property key used both to start messageBox hidden and to read whether it is shown.
	 */
	private static final int VISIBILITY = 196622;

	/**
	 * One server for the whole class, stopped with stop(0) after the last test.
	 */
	private static HttpServer server;

	private TellAFriendScreen page;
	private Control name, from, to;
	private Node send;
	private Block messageBox, message;

	@BeforeClass
	public static void startTheServer() throws Exception {
		server = TellAFriendServer.start(8083);
	}

	@AfterClass
	public static void stopTheServer() {
		server.stop(0);
	}

	@Before
	public void showThePage() throws Exception {
		Emulator.start();
		Emulator.onTaskThread(() -> {
			page = new TellAFriendScreen();
			Emulator.newPage(page);
			// body_onload is set as the onload handler before the page is mounted.
			page.history.setAttribute("onload", "body_onload");
			name = field("yourName");
			from = field("phoneNumber");
			to = field("friendPhoneNumber");
			send = new Button("button", "Send", new Style());
			send.setAttribute("onclick", "u3_button1_onclick");
			Emulator.attach(page.history, send);
			Style hidden = new Style();
			// messageBox starts hidden so that send can tell an answer arrived by the box turning
			// visible.
			hidden.setProperty((short) 324, VISIBILITY, "hidden");
			messageBox = new Block(hidden);
			messageBox.setId("messageBox");
			Emulator.attach(page.history, messageBox);
			message = new Block(new Style());
			message.setId("message");
			Emulator.attach(messageBox, message);

			// Mounting comes last, after every node is attached.
			Emulator.mount(page, new PhoneTellAFriendScope(page), Emulator.softKeys("Home", "About"));
		});
	}

	private Control field(String id) {
		Control field = new Control("text", "", new Style());
		field.setId(id);
		Emulator.attach(page.history, field);
		return field;
	}

	@Test
	public void sendAsksToVerifyANewSenderThenAcceptsAndTheNextVisitIsPrefilled() throws Exception {
		// On load the name field has focus.
		assertSame(name, ScreenNavigator.getBrowser().focused);
		fill("Ann", "+15551234567", "5557654321");
		// The first send from a new number asks for verification but still counts as success.
		assertEquals("Your request has been accepted but we need to verify your phone number.  "
				+ "You will receive a text message with instructions soon.", send());
		assertEquals("success", messageBox.getClassName());

		// KEY_1 closes the message box, after which a second send is simply accepted.
		Emulator.press(KEY_1);
		assertEquals("hidden", messageBox.getValue(VISIBILITY));
		assertEquals("The request has been accepted.  Your friend will receive a text message with a link "
				+ "to download the content soon.", send());

		// A fresh page keeps the name and number from the last send.
		showThePage();
		assertEquals("Ann", value(name));
		assertEquals("+15551234567", value(from));
	}

	@Test
	public void aBadNumberOrAnEmptyFieldGivesAnError() throws Exception {
		// A friend number with letters gives the error text and class.
		fill("Bob", "+15550001111", "12ab");
		assertTrue(send().startsWith("An error occured while sending the request: "));
		assertEquals("error", messageBox.getClassName());

		Emulator.press(KEY_1);
		fill("Bob", "", "5557654321");
		// An empty field is caught before any request, with the message naming all three fields.
		assertEquals("Please provide your name, your phone number and your friend's number.", send());
	}

	@Test
	public void homeAndAboutOpenTheirPages() throws Exception {
		// Home opens index.html; the page is rebuilt before About is tried, which opens
		// about.html.
		Emulator.press(LEFT_SOFT);
		assertEquals("index.html", ScreenNavigator.getBrowser().getPage().getName());
		showThePage();
		Emulator.press(RIGHT_SOFT);
		assertEquals("about.html", ScreenNavigator.getBrowser().getPage().getName());
	}

	/** Types each field through the native editor, as FIRE on it opens it. */
	private void fill(String yourName, String yourNumber, String friendsNumber) throws Exception {
		Emulator.type(name, yourName);
		Emulator.type(from, yourNumber);
		Emulator.type(to, friendsNumber);
	}

	/** Presses Send and waits for the message box to show the answer. */
	private String send() throws Exception {
		Emulator.focus(send);
		Emulator.press(FIRE);
		// Polls every 20 ms for up to 5 seconds, running Emulator.idle each pass so queued work
		// such as the HTTP answer is processed; fails if the box never shows.
		for (long end = System.currentTimeMillis() + 5000; !"visible".equals(messageBox.getValue(VISIBILITY)); Thread.sleep(20)) {
			assertTrue("no answer shown", System.currentTimeMillis() < end);
			Emulator.idle();
		}
		return Emulator.text(message);
	}

	private static String value(Control field) {
		// Reads the field's script-side value property, so a value set by the page's script
		// counts.
		return field.getProperty("value").getString();
	}
}
