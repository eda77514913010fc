/*
 * Launches the application and checks start-up: the first canvas is a splash, FIRE ends it within
 * two seconds, then the browser shows index.html whose body holds the expiry notice, laid out with
 * a nonzero height.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StartTest {

	@Test
	public void fireEndsTheSplashAndTheFirstPageShowsTheExpiryNotice() throws Exception {
		Emulator.launch();
		// The first canvas is the splash.
		assertTrue(!(Emulator.await(Canvas.class) instanceof Browser));
		long fire = System.currentTimeMillis();
		// -5 is the FIRE key code, as TellAFriendTest names it.
		Emulator.display().keyPressed(-5);
		Emulator.start();
		assertTrue("the splash waited for its time-out", System.currentTimeMillis() - fire < 2000);

		Browser browser = ScreenNavigator.getBrowser();
		assertSame(browser, Emulator.current());
		assertEquals("index.html", browser.getPage().getName());
		BodyPanel body = browser.getPage().getBody();
		assertEquals("This beta application has expired.", Emulator.text(body));
		assertTrue("the notice is laid out", body.getHeight() > 0);
	}
}
