package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

	@Test
	public void theMidletShowsTheExpiryNoticeOnTheFirstPage() throws Exception {
		Emulator.start();
		Browser browser = Display2.getBrowser();
		assertSame(browser, Emulator.current());
		assertEquals("index.html", browser.getPage().getName());
		BodyPanel body = browser.getPage().getHistory();
		assertEquals("This beta application has expired.", Emulator.text(body));
		assertTrue("the notice is laid out", body.getHeight() > 0);
	}
}
