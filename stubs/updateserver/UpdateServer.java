package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Stand-in for the app's update server, https://service.example, which can't be reached here: a
 * small server on loopback, on the JDK's own HTTP server. POST /api/tua.php (the update check) and
 * POST /api/tor.php (the promo banner check) read the form that the app posts and answer from
 * stubs/update.json: hasNewVersion is true when the posted versionCode is below the newest one
 * published there. GET /banner.png serves the banner, a plain placeholder. route() points
 * https://service.example at this server from outside the app.
 */
public final class UpdateServer {

    private static final String PORT = "updateserver.port";

    public final JSONObject data;
    public final AtomicInteger answered = new AtomicInteger();
    private final HttpServer server;

    public UpdateServer() throws Exception {
        data = new JSONObject(Files.readString(Path.of("stubs/update.json")));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/tua.php", exchange -> answer(exchange, "tua"));
        server.createContext("/api/tor.php", exchange -> answer(exchange, "tor"));
        server.createContext("/banner.png", exchange ->
                send(exchange, "image/png", Files.readAllBytes(Path.of("stubs/banner.png"))));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, String section) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        try {
            JSONObject reply = new JSONObject(data.getJSONObject(section).toString());
            reply.put("hasNewVersion", Integer.parseInt(form.get("versionCode")) < data.getInt("versionCode"));
            if (section.equals("tor")) {
                reply.put("bannerUrl", "http://127.0.0.1:" + port() + "/banner.png");
            }
            send(exchange, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, "text/plain", ("bad request: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            answered.incrementAndGet();
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Sends https://service.example/... to this server on loopback; other https hosts are not reached. */
    public void route() {
        System.setProperty(PORT, String.valueOf(port()));
        try {
            URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    if (!url.getHost().equals("service.example")) {
                        throw new IOException("no route to " + url.getHost() + " here");
                    }
                    return new URL("http", "127.0.0.1", Integer.getInteger(PORT), url.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // installed once for the JVM: the port setting above points it here
        }
    }
}
