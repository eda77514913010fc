/*
 * Stand-in for the tell-a-friend server, which can't be had. It takes the form post that the
 * tell-a-friend host object (TellAFriendTag, CMTAG) sends, with the fields senderName,
 * senderNumber and friendNumber, checks both numbers (digits with an optional leading "+",
 * 7 to 15 digits) and answers with HTTP 200 and a text body "code\nmessage":
 *   105 and a verify message for a sender number it has not seen yet (it then remembers it),
 *   200 and an accepted message for a sender number it has seen,
 *   400 and the reason for a missing field or a bad number.
 * The numbers it has seen are kept in memory only, so a restart forgets them. A request that is
 * not a POST gets HTTP 405.
 *
 * Start: java -cp <test classes> stubs.TellAFriendServer [port]   (port 8083 by default)
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class TellAFriendServer {
    public static final int DEFAULT_PORT = 8083;

    private TellAFriendServer() {
    }

    /** Starts the server on the given port and returns it; stop it with stop(0). */
    public static HttpServer start(int port) throws IOException {
        final Set<String> knownSenders = new HashSet<String>();
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                if (!exchange.getRequestMethod().equals("POST")) {
                    answer(exchange, 405, "405\nPOST expected");
                    return;
                }
                Map<String, String> form = Http.parse(readAll(exchange.getRequestBody()));
                String name = form.get("senderName");
                String from = form.get("senderNumber");
                String to = form.get("friendNumber");
                if (name == null || from == null || to == null) {
                    answer(exchange, 200, "400\nsenderName, senderNumber and friendNumber are all needed");
                } else if (!isPhoneNumber(from)) {
                    answer(exchange, 200, "400\nyour phone number '" + from + "' is not a valid phone number");
                } else if (!isPhoneNumber(to)) {
                    answer(exchange, 200, "400\nyour friend's phone number '" + to + "' is not a valid phone number");
                } else {
                    boolean known;
                    synchronized (knownSenders) {
                        known = !knownSenders.add(from);
                    }
                    if (known) {
                        answer(exchange, 200, "200\nRequest from " + name + " accepted; " + to + " will get a text message");
                    } else {
                        answer(exchange, 200, "105\n" + from + " must be verified first; a text message with instructions follows");
                    }
                }
            }
        });
        server.start();
        return server;
    }

    /** Digits with an optional leading "+", 7 to 15 digits. */
    static boolean isPhoneNumber(String number) {
        return number.matches("\\+?[0-9]{7,15}");
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) != -1) {
            bytes.write(buf, 0, n);
        }
        in.close();
        return new String(bytes.toByteArray(), "ISO-8859-1");
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        Http.answer(exchange, status, "text/plain; charset=UTF-8", text.getBytes("UTF-8"));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("TellAFriendServer listening on http://localhost:" + port + "/taf");
    }
}
