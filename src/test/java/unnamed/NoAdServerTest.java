package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.rennedor.util.AdLoader;
import com.rennedor.util.HttpClient;
import com.rennedor.util.HttpRequest;
import com.rennedor.util.ResponseListener;

/** No ad server runs in this JVM: the ad request is refused. */
public class NoAdServerTest {

	@Test
	public void withNoAdServerThePageShowsNoAdAndNoError() throws Exception {
		// Starting the emulator loads the first page, and that load sends the ad request to 8081.
		Emulator.start();
		// Requests go out one at a time in order, so once this one is answered the ad request is too.
		final CountDownLatch answered = new CountDownLatch(1);
		// Both outcomes count down, so a refused connection ends the wait just as an answer does.
		HttpClient.getInstance().enqueue(new HttpRequest("http://localhost:8081/ads?v=1", "GET", null, null,
				new ResponseListener() {
					public void onResponse(Object request, Object context, int code, byte[] body) {
						answered.countDown();
					}

					public void onFailure(Object request, Object context, Throwable failure) {
						answered.countDown();
					}
				}, null));
		assertTrue(answered.await(10, TimeUnit.SECONDS));
		Emulator.idle();
		Browser browser = ScreenNavigator.getBrowser();
		// A refused ad request must not put an Alert in front of the browser.
		assertSame("no Alert", browser, Emulator.current());
		assertFalse("no ad", browser.getSoftKeyBar().hasItems());

		// An ad request refused after the browser is released, as at exit, has nothing to refresh.
		ScreenNavigator.release();
		// With the browser released, this call must return without throwing, even with a null
		// request and context.
		new AdLoader().onFailure(null, null, new IOException("refused"));
	}
}
