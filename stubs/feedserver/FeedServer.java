// Stand-in for the feed servers the app's URLs name (jasonbase, content.example, textuploader,
// raw.githubusercontent, goparento, and the YouTube Data API's playlistItems): one local server.
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Serves GET requests on 127.0.0.1 from the files under root by request path (the query is
 * ignored), as application/json, 404 when missing. /youtube/v3/playlistItems answers
 * {"items":[...]} with the JSON array in root/youtube/v3/playlists/PLAYLISTID.json, or none.
 */
public final class FeedServer {

    static final String PLAYLIST_ITEMS = "/youtube/v3/playlistItems";

    private final HttpServer server;
    private final Path root;

    private FeedServer(HttpServer server, Path root) {
        this.server = server;
        this.root = root;
    }

    /** Port 0 takes any free port. */
    public static FeedServer start(Path root, int port) throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        FeedServer feedServer = new FeedServer(server, root.toAbsolutePath().normalize());
        server.createContext("/", feedServer::handle);
        server.start();
        return feedServer;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "{}");
                return;
            }
            String path = exchange.getRequestURI().getPath();
            if (PLAYLIST_ITEMS.equals(path)) {
                String items = playlist(query(exchange.getRequestURI().getRawQuery(), "playlistId"));
                send(exchange, 200, "{\"items\":" + items + "}");
                return;
            }
            Path file = root.resolve(path.replaceFirst("^/+", "")).normalize();
            if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                send(exchange, 404, "{}");
                return;
            }
            send(exchange, 200, new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The playlist's items as a JSON array text; "[]" for an unknown or malformed id. */
    private String playlist(String playlistId) throws IOException {
        if (playlistId == null || !playlistId.matches("[A-Za-z0-9_-]+"))
            return "[]";
        Path file = root.resolve("youtube/v3/playlists/" + playlistId + ".json");
        if (!Files.isRegularFile(file))
            return "[]";
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8).trim();
    }

    private static String query(String rawQuery, String name) {
        if (rawQuery == null)
            return null;
        for (String pair : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            if (URLDecoder.decode(key, StandardCharsets.UTF_8).equals(name))
                return equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(bytes);
        }
    }

    /** Runs the server by hand: root stubs/feeds, port from the first argument or 8123. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8123;
        FeedServer server = start(Paths.get("stubs", "feeds"), port);
        System.out.println("Feed server on " + server.url() + " serving " + server.root);
    }
}
