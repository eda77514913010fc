package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.TextBox;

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
	private static final int VISIBILITY = 196622;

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
			Browser browser = Display2.getBrowser();
			browser.setPage(page);
			page.history = new BodyPanel(browser);
			page.history.setAttribute("onload", "body_onload");
			name = field("yourName");
			from = field("phoneNumber");
			to = field("friendPhoneNumber");
			send = new Button("button", "Send", new Style());
			send.setAttribute("onclick", "u3_button1_onclick");
			attach(page.history, send);
			Style hidden = new Style();
			hidden.setProperty((short) 324, VISIBILITY, "hidden");
			messageBox = new Block(hidden);
			messageBox.setId("messageBox");
			attach(page.history, messageBox);
			message = new Block(new Style());
			message.setId("message");
			attach(messageBox, message);

			SoftKeyBar bar = new SoftKeyBar();
			Command2 home = new Command2("Home");
			home.setAttribute("onclick", "key0_onclick");
			bar.setSoftKey(home, BaseCanvas.KEY_LEFT_SOFT);
			Command2 about = new Command2("About");
			about.setAttribute("onclick", "key1_onclick");
			bar.setSoftKey(about, BaseCanvas.KEY_RIGHT_SOFT);
			Emulator.mount(page, new PhoneTellAFriendScope(page), bar);
		});
	}

	private Control field(String id) {
		Control field = new Control("text", "", new Style());
		field.setId(id);
		attach(page.history, field);
		return field;
	}

	private static void attach(Block parent, Node node) {
		parent.addChild(node);
		node.handleShort((short) 0);
	}

	@Test
	public void sendAsksToVerifyANewSenderThenAcceptsAndTheNextVisitIsPrefilled() throws Exception {
		assertSame(name, Display2.getBrowser().focused);
		fill("Ann", "+15551234567", "5557654321");
		assertEquals("Your request has been accepted but we need to verify your phone number.  "
				+ "You will receive a text message with instructions soon.", send());
		assertEquals("success", messageBox.getClassName());

		Emulator.press(KEY_1);
		assertEquals("hidden", messageBox.getValue(VISIBILITY));
		assertEquals("The request has been accepted.  Your friend will receive a text message with a link "
				+ "to download the content soon.", send());

		showThePage();
		assertEquals("Ann", value(name));
		assertEquals("+15551234567", value(from));
	}

	@Test
	public void aBadNumberOrAnEmptyFieldGivesAnError() throws Exception {
		fill("Bob", "+15550001111", "12ab");
		assertTrue(send().startsWith("An error occured while sending the request: "));
		assertEquals("error", messageBox.getClassName());

		Emulator.press(KEY_1);
		fill("Bob", "", "5557654321");
		assertEquals("Please provide your name, your phone number and your friend's number.", send());
	}

	@Test
	public void homeAndAboutOpenTheirPages() throws Exception {
		Emulator.press(LEFT_SOFT);
		assertEquals("index.html", Display2.getBrowser().getPage().getName());
		showThePage();
		Emulator.press(RIGHT_SOFT);
		assertEquals("about.html", Display2.getBrowser().getPage().getName());
	}

	/** Types each field through the native editor, as FIRE on it opens it. */
	private void fill(String yourName, String yourNumber, String friendsNumber) throws Exception {
		type(name, yourName);
		type(from, yourNumber);
		type(to, friendsNumber);
	}

	private void type(final Control field, String text) throws Exception {
		Emulator.onTaskThread(() -> Display2.getBrowser().setFocus(field));
		Emulator.press(FIRE);
		TextBox editor = (TextBox) Emulator.await(TextBox.class);
		editor.setString(text);
		Emulator.choose(editor, "OK");
		Emulator.await(Browser.class);
	}

	/** Presses Send and waits for the message box to show the answer. */
	private String send() throws Exception {
		Emulator.onTaskThread(() -> Display2.getBrowser().setFocus(send));
		Emulator.press(FIRE);
		for (long end = System.currentTimeMillis() + 5000; !"visible".equals(messageBox.getValue(VISIBILITY)); Thread.sleep(20)) {
			assertTrue("no answer shown", System.currentTimeMillis() < end);
			Emulator.idle();
		}
		return Emulator.text(message);
	}

	private static String value(Control field) {
		return field.getProperty("value").getString();
	}
}
