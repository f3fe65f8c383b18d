// Stand-in for every server the app talks to (its own config/pulse/token/update server and the
// video sites): a local HTTP server that serves the files a run gives it, for any host.
// The app reaches it through the system property rubbit.route (see README).
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Serves {@code root/<host><path>} for a request to {@code http(s)://<host><path>}. A file named
 * {@code <path>?<query>} answers that query alone; else the query is ignored. A directory answers
 * with its {@code index.html}. A file {@code <name>.status} beside a file holds the status code to
 * answer with (e.g. 404 or 500); a missing file answers 404. Byte ranges are served, so downloads
 * can resume. Every request is kept, with its body, for tests to read.
 */
public final class StubServer implements AutoCloseable {

    /** One request as the server received it. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(String method, String host, String path, String query,
                Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private final HttpServer server;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, byte[]> overrides = new ConcurrentHashMap<>();
    private volatile Path root;

    public StubServer(Path root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** The value for the rubbit.route property: where the app sends every request. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void setRoot(Path root) {
        this.root = root;
    }

    /** Answers {@code http(s)://hostAndPath} with the given text instead of a file. */
    public void put(String hostAndPath, String body) {
        overrides.put(hostAndPath, body.getBytes(StandardCharsets.UTF_8));
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost()
                    : exchange.getRequestHeaders().getFirst("Host");
            if (host != null && host.contains(":")) {
                host = host.substring(0, host.indexOf(':'));
            }
            String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
            String query = uri.getRawQuery();
            byte[] body = readAll(exchange.getRequestBody());
            requests.add(new Request(exchange.getRequestMethod(), host, path, query,
                    exchange.getRequestHeaders(), body));

            byte[] data = overrides.get(host + path);
            int status = 200;
            String name = path;
            if (data == null) {
                Path file = find(host, path, query);
                if (file == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), false);
                    return;
                }
                data = Files.readAllBytes(file);
                name = file.getFileName().toString();
                Path statusFile = file.resolveSibling(name + ".status");
                if (Files.exists(statusFile)) {
                    status = Integer.parseInt(Files.readString(statusFile).trim());
                }
            }
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (status == 200 && range != null && range.startsWith("bytes=")) {
                String[] span = range.substring(6).split("-", 2);
                int from = Integer.parseInt(span[0]);
                int to = span.length > 1 && !span[1].isEmpty()
                        ? Math.min(Integer.parseInt(span[1]), data.length - 1) : data.length - 1;
                exchange.getResponseHeaders().set("Content-Range",
                        "bytes " + from + "-" + to + "/" + data.length);
                byte[] part = new byte[Math.max(0, to - from + 1)];
                System.arraycopy(data, from, part, 0, part.length);
                send(exchange, 206, type(name), part, exchange.getRequestMethod().equals("HEAD"));
                return;
            }
            exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
            send(exchange, status, type(name), data, exchange.getRequestMethod().equals("HEAD"));
        } finally {
            exchange.close();
        }
    }

    private Path find(String host, String path, String query) {
        if (host == null) {
            return null;
        }
        Path base = root.resolve(host).normalize();
        String local = path.startsWith("/") ? path.substring(1) : path;
        Path file = local.isEmpty() ? base : base.resolve(local).normalize();
        if (!file.startsWith(root)) {
            return null;
        }
        if (query != null) {
            Path withQuery = file.resolveSibling(file.getFileName() + "?" + query);
            if (Files.isRegularFile(withQuery)) {
                return withQuery;
            }
        }
        if (Files.isDirectory(file)) {
            file = file.resolve("index.html");
        }
        return Files.isRegularFile(file) ? file : null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data, boolean head)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, head ? -1 : data.length == 0 ? -1 : data.length);
        if (!head && data.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        }
    }

    private static String type(String name) {
        String n = name.toLowerCase();
        int q = n.indexOf('?');
        if (q >= 0) {
            n = n.substring(0, q);
        }
        if (n.endsWith(".json")) return "application/json";
        if (n.endsWith(".html") || n.endsWith(".htm")) return "text/html; charset=utf-8";
        if (n.endsWith(".js")) return "application/javascript";
        if (n.endsWith(".m3u8")) return "application/vnd.apple.mpegurl";
        if (n.endsWith(".mpd")) return "application/dash+xml";
        if (n.endsWith(".vtt")) return "text/vtt";
        if (n.endsWith(".srt") || n.endsWith(".txt")) return "text/plain; charset=utf-8";
        if (n.endsWith(".mp4") || n.endsWith(".m4s")) return "video/mp4";
        if (n.endsWith(".ts")) return "video/mp2t";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".m4a")) return "audio/mp4";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".xml")) return "text/xml";
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
