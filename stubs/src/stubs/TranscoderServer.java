/*
 * Stand-in for the image transcoder, which can't be had. It takes the parameters ImageLoader sends
 * (src, and optionally width, height, ttl and device; ttl and device are ignored), fetches the src
 * URL, decodes it with javax.imageio, scales it to the width and height asked (one of them alone
 * keeps the aspect ratio; neither keeps the original size) and answers the result as a PNG.
 * A missing src or a bad size answers 400, a src that cannot be fetched or decoded 502, each with
 * a one-line text reason.
 *
 * Start: java -cp <test classes> stubs.TranscoderServer [port]   (port 8082 by default)
 */
package stubs;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Map;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class TranscoderServer {
    public static final int DEFAULT_PORT = 8082;

    private TranscoderServer() {
    }

    /** Starts the server on the given port and returns it; stop it with stop(0). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> params = Http.parse(exchange.getRequestURI().getRawQuery());
                String src = params.get("src");
                if (src == null || src.isEmpty()) {
                    Http.answer(exchange, 400, "text/plain", "src is missing\n".getBytes("UTF-8"));
                    return;
                }
                int width;
                int height;
                try {
                    width = params.containsKey("width") ? Integer.parseInt(params.get("width")) : 0;
                    height = params.containsKey("height") ? Integer.parseInt(params.get("height")) : 0;
                } catch (NumberFormatException e) {
                    Http.answer(exchange, 400, "text/plain", ("bad size: " + e.getMessage() + "\n").getBytes("UTF-8"));
                    return;
                }
                BufferedImage image;
                try {
                    image = ImageIO.read(new URL(src));
                } catch (IOException e) {
                    Http.answer(exchange, 502, "text/plain", ("cannot fetch " + src + ": " + e + "\n").getBytes("UTF-8"));
                    return;
                }
                if (image == null) {
                    Http.answer(exchange, 502, "text/plain", ("cannot decode " + src + "\n").getBytes("UTF-8"));
                    return;
                }
                BufferedImage scaled = scale(image, width, height);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(scaled, "png", png);
                Http.answer(exchange, 200, "image/png", png.toByteArray());
            }
        });
        server.start();
        return server;
    }

    /** Scales to width x height; a size of 0 or less follows the other one's ratio, both keep the image. */
    static BufferedImage scale(BufferedImage image, int width, int height) {
        if (width <= 0 && height <= 0) {
            return image;
        }
        if (width <= 0) {
            width = Math.max(1, image.getWidth() * height / image.getHeight());
        } else if (height <= 0) {
            height = Math.max(1, image.getHeight() * width / image.getWidth());
        }
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        return out;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("TranscoderServer listening on http://localhost:" + port + "/transcode?");
    }
}
