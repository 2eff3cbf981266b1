package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's feed server and speed-test server, which can't be had here (JDK only).
 * Serves the feed of stubs/server/feed.jsonl a page at a time, placeholder images, an endless
 * download and an upload that counts what it gets, on this machine only.
 * Run from the project's root: java stubs/server/stubserver/StubServer.java [port]
 */
public class StubServer {
    private static final int PAGE_SIZE = 5;
    private static final Pattern TIME = Pattern.compile("\"t\":(\\d+)");

    public static HttpServer start(int port) throws IOException {
        // One feed item a line, newest first; "{host}" stands for the host the client asked.
        List<String> items = Files.readAllLines(Paths.get("stubs/server/feed.jsonl"), StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/feed", exchange -> {
            Matcher asked = Pattern.compile("(?:^|&)maxtime=(\\d+)").matcher(String.valueOf(exchange.getRequestURI().getQuery()));
            String maxtime = asked.find() ? asked.group(1) : "0";
            StringBuilder list = new StringBuilder();
            int count = 0;
            for (String item : items) {
                Matcher time = TIME.matcher(item);
                if (count < PAGE_SIZE && time.find() && (maxtime.equals("0") || Long.parseLong(time.group(1)) < Long.parseLong(maxtime))) {
                    list.append(count++ == 0 ? "" : ",").append(item.replace("{host}", exchange.getRequestHeaders().getFirst("Host")));
                    maxtime = time.group(1);
                }
            }
            String page = "{\"info\":{\"maxtime\":\"" + maxtime + "\"},\"list\":[" + list + "]}";
            send(exchange, "application/json", page.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/img/", exchange -> {
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            int colour = new Color(exchange.getRequestURI().getPath().hashCode()).brighter().getRGB();
            for (int i = 0; i < 48 * 48; i++) {
                image.setRGB(i % 48, i / 48, colour);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, "image/png", png.toByteArray());
        });
        server.createContext("/download", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            byte[] buffer = new byte[64 * 1024];
            try (OutputStream body = exchange.getResponseBody()) {
                while (true) {
                    body.write(buffer);
                }
            } catch (IOException clientStopped) {
                exchange.close();
            }
        });
        server.createContext("/upload", exchange -> {
            long received = exchange.getRequestBody().transferTo(OutputStream.nullOutputStream());
            send(exchange, "text/plain", Long.toString(received).getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8917);
    }
}
