/*
 * Runs the network paths against local HTTP servers started once for the class: the ad and
 * transcoder servers on fixed ports, and an image server on a free port. The image server answers
 * /badge.png with the bundled badge, /accepted with 202 only for a POST with the body a=1, and
 * anything else with 404. Tests drive the ad in the soft-key bar, ImageLoader and HttpClient's
 * queue. The nested Recorder turns each listener callback into a queued array, so tests can poll
 * for answers with a time limit and check the thread and context that came with them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.rennedor.util.AdEntry;
import com.rennedor.util.HttpClient;
import com.rennedor.util.HttpRequest;
import com.rennedor.util.QueryBuilder;
import com.rennedor.util.ResponseListener;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import stubs.AdServer;
import stubs.TranscoderServer;

/**
 * Ads in the soft-key bar from the ad stand-in, images from the bundle and through the transcoder
 * stand-in, and the HTTP queue.
 */
public class NetworkTest {

	/**
	 * Shared by all tests and stopped after the class; the emulator is also started once, in
	 * startServers.
	 */
	private static HttpServer ads;
	private static HttpServer transcoder;
	private static HttpServer images;

	@BeforeClass
	public static void startServers() throws Exception {
		ads = AdServer.start(8081);
		transcoder = TranscoderServer.start(8082);
		// Read from the resources, so the server sends the same image the bundle holds.
		final byte[] badge = Files.readAllBytes(Paths.get("src/main/resources/app-badge.png"));
		images = HttpServer.create(new InetSocketAddress(0), 0);
		images.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				String path = exchange.getRequestURI().getPath();
				// Only the first three body bytes are read and compared with a=1.
				byte[] sent = new byte[3];
				boolean posted = exchange.getRequestMethod().equals("POST")
						&& exchange.getRequestBody().read(sent) == 3 && new String(sent, "ISO-8859-1").equals("a=1");
				// For example, GET /badge.png gives 200, POST /accepted with a=1 gives 202, and
				// GET /accepted or /gone gives 404.
				int status = path.equals("/badge.png") ? 200 : path.equals("/accepted") && posted ? 202 : 404;
				// A length of -1 tells HttpServer there is no body; only a 200 sends the badge,
				// with its exact length.
				exchange.sendResponseHeaders(status, status == 200 ? badge.length : -1);
				OutputStream out = exchange.getResponseBody();
				if (status == 200)
					out.write(badge);
				out.close();
			}
		});
		images.start();
		Emulator.start();
	}

	@AfterClass
	public static void stopServers() {
		ads.stop(0);
		transcoder.stop(0);
		images.stop(0);
	}

	/** The ad the current page's soft-key bar holds, waiting for the ad server's answer. */
	private static AdWrapper ad() throws Exception {
		// Polls every 50 ms for up to 10 seconds until the bar's first child is an AdWrapper, then
		// lets pending work run before returning it.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			SoftKeyBar bar = ScreenNavigator.getBrowser().getSoftKeyBar();
			if (bar != null && bar.hasItems() && bar.children.elementAt(0) instanceof AdWrapper) {
				Emulator.idle();
				return (AdWrapper) bar.children.elementAt(0);
			}
		}
		throw new AssertionError("no ad in the soft-key bar");
	}

	private static String text(AdWrapper wrapper) throws Exception {
		// AdWrapper keeps its AdEntry in a private field named ad, which is read by reflection to
		// get the text shown.
		Field field = AdWrapper.class.getDeclaredField("ad");
		field.setAccessible(true);
		return ((AdEntry) field.get(wrapper)).getText();
	}

	@Test
	public void theExpiryPagesShowTheAdsInTurnAndFireOnOneOpensItsAddress() throws Exception {
		AdWrapper first = ad();
		assertEquals("index.html", ScreenNavigator.getBrowser().getPage().getName());
		assertEquals("Try Breeze Pro", text(first));
		assertTrue("the ad is laid out in the bar", first.getWidth() > 0 && first.getHeight() > 0);

		// DOWN then FIRE focuses the ad and opens its click address, which the emulator records as
		// a platform request.
		Emulator.press(-2);
		Emulator.press(-5);
		Emulator.awaitOpened("http://localhost:8081/click?id=1");
		assertEquals("[http://localhost:8081/click?id=1]", Emulator.opened.toString());

		// The next page gets its own ad, the next one in turn from the ad server.
		Emulator.onTaskThread(() -> ScreenNavigator.show("about.html"));
		assertEquals("about.html", ScreenNavigator.getBrowser().getPage().getName());
		assertEquals("Free unit tables", text(ad()));
		assertSame(ScreenNavigator.getBrowser(), Emulator.current());
	}

	@Test
	public void bundleImagesLoadAtOnceAndAnHttpImageComesScaledThroughTheTranscoder() throws Exception {
		// Bundle images are loaded at once. The ./ and x/../ segments must resolve to the same
		// badge asset, 32 by 32.
		ImageLoader bg = ImageLoader.loadImage("assets/bg.png", 0, 0);
		assertTrue(bg.isLoaded());
		assertEquals(1, bg.getImageWidth());
		ImageLoader badge = ImageLoader.loadImage("./assets/x/../app-badge.png", 0, 0);
		assertEquals(32, badge.getImageWidth());
		assertEquals(32, badge.getImageHeight());

		final ImageElement img = new ImageElement("assets/app-badge.png", null);
		Emulator.onTaskThread(() -> {
			ScreenNavigator.getBrowser().getPage().getBody().addChild(img);
			img.requestLayout();
		});
		Emulator.idle();
		assertEquals(32, img.getWidth());
		assertEquals(32, img.getHeight());

		// The task thread is captured so that each listener call can be checked to run on it.
		final Thread[] taskThread = new Thread[1];
		Emulator.onTaskThread(() -> taskThread[0] = Thread.currentThread());
		final LinkedBlockingQueue<Object[]> told = new LinkedBlockingQueue<Object[]>();
		String src = "http://localhost:" + images.getAddress().getPort() + "/badge.png";
		// Asking for 16 by 8 yields an image of that size, and asking again with the same source
		// and size returns the same loader.
		ImageLoader remote = ImageLoader.loadImageOptions(src, 16, 8, false);
		remote.addListener(new Recorder(told));
		Object[] answer = told.poll(10, TimeUnit.SECONDS);
		assertNotNull("the listener is told", answer);
		// answer[0] is the HTTP code and answer[1] the thread that made the call.
		assertEquals(200, answer[0]);
		assertSame(taskThread[0], answer[1]);
		assertEquals(16, remote.getImageWidth());
		assertEquals(8, remote.getImageHeight());
		assertSame(remote, ImageLoader.loadImageOptions(src, 16, 8, false));

		// A missing source ends in onFailure on the task thread and leaves the loader without an
		// image.
		ImageLoader missing = ImageLoader.loadImageOptions(src + ".gone", 16, 8, false);
		missing.addListener(new Recorder(told));
		answer = told.poll(10, TimeUnit.SECONDS);
		assertNotNull("the listener is told of the failure", answer);
		assertTrue(answer[0] instanceof Throwable);
		assertSame(taskThread[0], answer[1]);
		assertNull(missing.getImage());
	}

	@Test
	public void theQueueSendsOneRequestAtATimeAndSortsAnswersFromFailures() throws Exception {
		final LinkedBlockingQueue<Object[]> told = new LinkedBlockingQueue<Object[]>();
		// Four requests are queued at once, and the answers must come back in queue order, each
		// tagged with its context string.
		HttpClient http = HttpClient.getInstance();
		String local = "http://localhost:" + images.getAddress().getPort();
		// freePort returns a port that was just released, so a connection to it is refused.
		String closed = "http://localhost:" + freePort() + "/";
		http.enqueue(new HttpRequest(local + "/badge.png", "GET", null, null, new Recorder(told), "ok"));
		http.enqueue(new HttpRequest(closed, "GET", null, null, new Recorder(told), "refused"));
		http.enqueue(new HttpRequest(local + "/gone", "GET", null, null, new Recorder(told), "404"));
		// This constructor form takes a body and no method, and the server's 202 shows it was sent
		// as a POST.
		http.enqueue(new HttpRequest(local + "/accepted", null, "a=1".getBytes("ISO-8859-1"), new Recorder(told), "post"));
		Vector<String> order = new Vector<String>();
		for (int i = 0; i < 4; i++) {
			Object[] answer = told.poll(10, TimeUnit.SECONDS);
			assertNotNull(answer);
			// Codes are kept only for answers; the refused request and the 404 both arrive as
			// failures.
			order.add(answer[2] + ":" + (answer[0] instanceof Throwable ? "failure" : answer[0]));
		}
		assertEquals("[ok:200, refused:failure, 404:failure, post:202]", order.toString());
	}

	@Test
	public void formFieldsAndImageAddressesAreEscapedByteByByteInUtf8() throws Exception {
		// The assertion expects UTF-8 escaping: ë becomes %C3%AB, Ж becomes %D0%96 and the space
		// becomes a plus.
		QueryBuilder query = new QueryBuilder(QueryBuilder.getDefaultEncoding());
		query.add("senderName", "Zo\u00eb \u0416");
		assertEquals("senderName=Zo%C3%AB+%D0%96", new String(query.encode(), "ISO-8859-1"));
		// urlEncode escapes the colon and the slashes too, so a whole address fits in one
		// parameter.
		assertEquals("http%3A%2F%2Fh%2F%C3%A9.png", HttpClient.urlEncode("http://h/\u00e9.png"));
	}

	private static int freePort() throws Exception {
		// Binding to port 0 picks a free port, and closing the socket releases it again.
		java.net.ServerSocket socket = new java.net.ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		return port;
	}

	/** Records { code or failure, thread, context } for each answer. */
	private static final class Recorder implements ResponseListener {
		private final LinkedBlockingQueue<Object[]> told;

		Recorder(LinkedBlockingQueue<Object[]> told) {
			this.told = told;
		}

		public void onResponse(Object request, Object context, int code, byte[] body) {
			// The code is autoboxed to an Integer, so answer[0] can be compared with 200 or tested
			// for being a Throwable.
			told.add(new Object[] { code, Thread.currentThread(), context });
		}

		public void onFailure(Object request, Object context, Throwable failure) {
			told.add(new Object[] { failure, Thread.currentThread(), context });
		}
	}
}
