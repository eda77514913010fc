/*
 * Stand-in for the ad server, which can't be had. It answers every request, whatever its path or
 * parameters, with its own small list of ads, one "id|text|url|flags" line each, as AdLoader reads
 * them (ISO-8859-1, lines ended by "\n", flags "-" when none apply). Each ad's url points back at
 * this server's /click?id=N, which answers a one-line text page naming the ad.
 *
 * Start: java -cp <test classes> stubs.AdServer [port]   (port 8081 by default)
 */
package stubs;

import java.io.IOException;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class AdServer {
    public static final int DEFAULT_PORT = 8081;

    /** The ads: id, text, flags. */
    private static final String[][] ADS = {
        {"1", "Try Breeze Pro", "s"},
        {"2", "Free unit tables", "-"},
        {"3", "Convert on the go", "-"},
    };

    private AdServer() {
    }

    /** Starts the server on the given port and returns it; stop it with stop(0). */
    public static HttpServer start(final int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String query = exchange.getRequestURI().getRawQuery();
                String body;
                if (path.equals("/click")) {
                    body = "You opened ad " + param(query, "id") + ".\n";
                } else {
                    StringBuilder lines = new StringBuilder();
                    for (String[] ad : ADS) {
                        lines.append(ad[0]).append('|').append(ad[1]).append('|')
                            .append("http://localhost:").append(port).append("/click?id=").append(ad[0])
                            .append('|').append(ad[2]).append('\n');
                    }
                    body = lines.toString();
                }
                Http.answer(exchange, 200, "text/plain; charset=ISO-8859-1", body.getBytes("ISO-8859-1"));
            }
        });
        server.start();
        return server;
    }

    /** The raw value of name in a query string, or "" when absent. */
    private static String param(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return "";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("AdServer listening on http://localhost:" + port + "/");
    }
}
