// Stand-in for every server the app talks to (its own config/pulse/token/update/plugin server and
// the video sites): a local HTTP proxy that answers every request itself, from the files a run
// gives it, for any host. The JVM's proxy settings point the app's HTTP clients at it (see README).
package stubs;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Answers {@code http(s)://<host><path>} with the file {@code root/<host><path>}. A file named
 * {@code <name>?<query>} answers that query alone; else the query is ignored. A directory answers
 * with its {@code index.html}. A file {@code <name>.headers} beside a file holds more reply header
 * lines, one a line. A file {@code <name>.status} beside a file holds the status code to
 * answer with; a missing file answers 404. Byte ranges are served, so downloads can resume.
 * HTTPS comes through CONNECT: the server ends TLS itself with a certificate for the host, signed
 * by its own authority, which {@link #install()} makes the JVM trust. Every request is kept, with
 * its body, for tests to read.
 */
public final class StubServer implements AutoCloseable {

    /** One request as the server received it. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final String query;
        public final Map<String, String> headers;
        public final byte[] body;

        Request(String method, String host, String path, String query, Map<String, String> headers,
                byte[] body) {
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

    private static final String PASS = "changeit";

    private final ServerSocket socket;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, byte[]> overrides = new ConcurrentHashMap<>();
    private final AtomicInteger making = new AtomicInteger();
    private final Map<String, SSLContext> contexts = new ConcurrentHashMap<>();
    private final File tls;
    private volatile Path root;

    /** Starts serving {@code root}; certificates are kept in {@code tls}. */
    public StubServer(Path root, File tls) throws IOException {
        this.root = root.toAbsolutePath().normalize();
        this.tls = tls;
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        pool.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    pool.execute(() -> serve(client));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** Points the JVM's HTTP clients at this server and makes them trust its authority. */
    public void install() throws IOException {
        File trust = authority();
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port()));
            System.setProperty(scheme + ".nonProxyHosts", "");
        }
        System.setProperty("javax.net.ssl.trustStore", trust.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    public void setRoot(Path root) {
        this.root = root.toAbsolutePath().normalize();
    }

    /** Answers {@code http(s)://hostAndPath} with the given text instead of a file. */
    public void put(String hostAndPath, String body) {
        overrides.put(hostAndPath, body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Makes the hosts' certificates now: a client that gives up after a few seconds (an image
     * loader) would otherwise fail on a host's first request while keytool runs.
     */
    public void prepare(String... hosts) {
        for (String host : hosts) {
            context(host);
        }
    }

    /** True while a host's certificate is being made (keytool takes seconds the first time). */
    public boolean busy() {
        return making.get() > 0;
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void serve(Socket client) {
        try {
            InputStream in = new BufferedInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            String line = readLine(in);
            if (line != null && line.startsWith("CONNECT ")) {
                // Unlike a real CONNECT proxy, which relays bytes to the named host, this one ends
                // TLS itself and answers from its files; the port after the last colon is dropped,
                // so "a.test:443" gives "a.test".
                String host = line.split(" ")[1];
                host = host.substring(0, host.lastIndexOf(':'));
                readHeaders(in);
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                // the client sends nothing before the reply, so nothing is left in the buffer
                SSLSocket secure = (SSLSocket) context(host).getSocketFactory()
                        .createSocket(client, host, client.getPort(), true);
                secure.setUseClientMode(false);
                InputStream sin = new BufferedInputStream(secure.getInputStream());
                OutputStream sout = secure.getOutputStream();
                while (exchange(readLine(sin), sin, sout, host)) {
                    // keep-alive
                }
                secure.close();
            } else {
                while (exchange(line, in, out, null)) {
                    line = readLine(in);
                }
            }
        } catch (IOException | RuntimeException e) {
            // the client went away
        } finally {
            try {
                client.close();
            } catch (IOException ignored) {
                // closed already
            }
        }
    }

    /** Answers one request; false when the connection is to close. */
    private boolean exchange(String line, InputStream in, OutputStream out, String tunnelHost)
            throws IOException {
        if (line == null || line.isEmpty()) {
            return false;
        }
        String[] parts = line.split(" ");
        String method = parts[0];
        URI uri = URI.create(parts[1]);
        Map<String, String> headers = readHeaders(in);
        // The host comes from an absolute request target (plain proxy requests), else from the
        // tunnel, else from the Host header; any port on it is stripped.
        String host = uri.getHost() != null ? uri.getHost() : tunnelHost != null ? tunnelHost
                : headers.getOrDefault("host", "");
        if (host.contains(":")) {
            host = host.substring(0, host.indexOf(':'));
        }
        byte[] body = readBody(in, headers);
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        String query = uri.getRawQuery();
        requests.add(new Request(method, host, path, query, headers, body));

        int status = 200;
        String name = path;
        List<String> extraHeaders = new ArrayList<>();
        byte[] data = overrides.get(host + path);
        if (data == null) {
            Path file = find(host, path, query);
            if (file == null) {
                status = 404;
                data = "not found".getBytes(StandardCharsets.UTF_8);
            } else {
                data = Files.readAllBytes(file);
                name = file.getFileName().toString();
                Path statusFile = file.resolveSibling(name + ".status");
                if (Files.exists(statusFile)) {
                    status = Integer.parseInt(new String(Files.readAllBytes(statusFile),
                            StandardCharsets.UTF_8).trim());
                }
                Path headersFile = file.resolveSibling(name + ".headers");
                if (Files.exists(headersFile)) {
                    for (String headerLine : Files.readAllLines(headersFile, StandardCharsets.UTF_8)) {
                        if (!headerLine.trim().isEmpty()) {
                            extraHeaders.add(headerLine.trim());
                        }
                    }
                }
            }
        }
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("Content-Type", type(name));
        reply.put("Accept-Ranges", "bytes");
        String range = headers.get("range");
        // Only one range with a start is read, unlike HTTP, which also allows several ranges and
        // suffix ranges. The end is capped at the last byte, so for a 1000-byte file "bytes=100-"
        // and "bytes=100-5000" both answer 206 with "bytes 100-999/1000" and 900 bytes.
        if (status == 200 && range != null && range.startsWith("bytes=")) {
            String[] span = range.substring(6).split("-", 2);
            int from = Integer.parseInt(span[0].trim());
            int to = span.length > 1 && !span[1].trim().isEmpty()
                    ? Math.min(Integer.parseInt(span[1].trim()), data.length - 1) : data.length - 1;
            reply.put("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
            byte[] piece = new byte[Math.max(0, to - from + 1)];
            System.arraycopy(data, from, piece, 0, piece.length);
            data = piece;
            status = 206;
        }
        reply.put("Content-Length", String.valueOf(data.length));
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append(' ')
                .append(status < 300 ? "OK" : status == 404 ? "Not Found" : "Error").append("\r\n");
        for (Map.Entry<String, String> header : reply.entrySet()) {
            head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
        }
        // Lines from a .headers file are sent after the server's own, so a Content-Type there
        // gives the reply two such headers rather than replacing the first.
        for (String header : extraHeaders) {
            head.append(header).append("\r\n");
        }
        out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
        if (!method.equals("HEAD")) {
            out.write(data);
        }
        out.flush();
        // The connection stays open unless the request says Connection: close, whatever its HTTP
        // version, unlike HTTP/1.0's default of closing.
        return !"close".equalsIgnoreCase(headers.get("connection"));
    }

    private Path find(String host, String path, String query) {
        if (host.isEmpty()) {
            return null;
        }
        String local = path.startsWith("/") ? path.substring(1) : path;
        Path file = local.isEmpty() ? root.resolve(host) : root.resolve(host).resolve(local);
        file = file.normalize();
        if (!file.startsWith(root)) {
            return null;
        }
        if (query != null && file.getFileName() != null) {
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

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c == -1 && line.size() == 0 ? null : line.toString("ISO-8859-1");
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                // Names are lower-cased, and a header sent twice keeps only its last value, unlike
                // HTTP, where repeated fields combine.
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT),
                        line.substring(colon + 1).trim());
            }
        }
        return headers;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            int size;
            // Chunk sizes are hex, with any extension after ';' dropped; the trailer lines after
            // the last chunk are read and thrown away.
            while ((size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0) {
                body.write(readFully(in, size));
                readLine(in);
            }
            readHeaders(in);
        } else if (headers.containsKey("content-length")) {
            body.write(readFully(in, Integer.parseInt(headers.get("content-length"))));
        }
        return body.toByteArray();
    }

    private static byte[] readFully(InputStream in, int size) throws IOException {
        byte[] data = new byte[size];
        int done = 0;
        while (done < size) {
            int n = in.read(data, done, size - done);
            if (n < 0) {
                throw new IOException("body cut short");
            }
            done += n;
        }
        return data;
    }

    private static String type(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.contains("?")) {
            n = n.substring(0, n.indexOf('?'));
        }
        String[][] types = {{".json", "application/json"}, {".html", "text/html; charset=utf-8"},
                {".js", "application/javascript"}, {".m3u8", "application/vnd.apple.mpegurl"},
                {".mpd", "application/dash+xml"}, {".vtt", "text/vtt"},
                {".srt", "text/plain; charset=utf-8"}, {".txt", "text/plain; charset=utf-8"},
                {".mp4", "video/mp4"}, {".m4s", "video/mp4"}, {".ts", "video/mp2t"},
                {".mp3", "audio/mpeg"}, {".m4a", "audio/mp4"}, {".jpg", "image/jpeg"},
                {".png", "image/png"}, {".xml", "text/xml"}};
        for (String[] type : types) {
            if (n.endsWith(type[0])) {
                return type[1];
            }
        }
        return "application/octet-stream";
    }

    /** The authority's trust store, made once with keytool. */
    private File authority() throws IOException {
        File trust = new File(tls, "trust.p12");
        if (!trust.exists()) {
            tls.mkdirs();
            File ca = new File(tls, "ca.p12");
            Files.deleteIfExists(ca.toPath());
            keytool("-genkeypair", "-alias", "ca", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=Stub server authority",
                    "-ext", "bc:c", "-keystore", ca.getPath());
            File cert = new File(tls, "ca.pem");
            keytool("-exportcert", "-rfc", "-alias", "ca", "-keystore", ca.getPath(),
                    "-file", cert.getPath());
            keytool("-importcert", "-noprompt", "-alias", "ca", "-file", cert.getPath(),
                    "-keystore", trust.getPath());
        }
        return trust;
    }

    /** A TLS context with a certificate for the host, signed by the authority. */
    private SSLContext context(String host) {
        // Concurrent first requests for one host wait on computeIfAbsent for a single keytool run;
        // a failure is not stored in the map, so the next request for that host tries again.
        return contexts.computeIfAbsent(host, h -> {
            try {
                File store = new File(tls, h + ".p12");
                if (!store.exists()) {
                    makeStore(h, store);
                }
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(store)) {
                    keys.load(in, PASS.toCharArray());
                }
                KeyManagerFactory factory = KeyManagerFactory.getInstance(
                        KeyManagerFactory.getDefaultAlgorithm());
                factory.init(keys, PASS.toCharArray());
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(factory.getKeyManagers(), null, null);
                return context;
            } catch (Exception e) {
                throw new IllegalStateException("no certificate for " + h, e);
            }
        });
    }

    /**
     * The host's key store, made in a folder of its own and moved into place when whole, so a run
     * that ends halfway (or another run making the same host) leaves no broken store.
     */
    private void makeStore(String h, File store) throws IOException {
        making.incrementAndGet();
        try {
            File work = Files.createTempDirectory(tls.toPath(), h).toFile();
            File ca = new File(tls, "ca.p12");
            File made = new File(work, h + ".p12");
            File request = new File(work, h + ".csr");
            File cert = new File(work, h + ".pem");
            keytool("-genkeypair", "-alias", "host", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=" + h, "-keystore", made.getPath());
            keytool("-certreq", "-alias", "host", "-keystore", made.getPath(),
                    "-file", request.getPath());
            keytool("-gencert", "-alias", "ca", "-keystore", ca.getPath(), "-rfc",
                    "-validity", "3650", "-ext", "SAN=dns:" + h,
                    "-infile", request.getPath(), "-outfile", cert.getPath());
            keytool("-importcert", "-noprompt", "-alias", "ca", "-keystore", made.getPath(),
                    "-file", new File(tls, "ca.pem").getPath());
            keytool("-importcert", "-alias", "host", "-keystore", made.getPath(),
                    "-file", cert.getPath());
            Files.move(made.toPath(), store.toPath(), StandardCopyOption.ATOMIC_MOVE,
                    StandardCopyOption.REPLACE_EXISTING);
            request.delete();
            cert.delete();
            work.delete();
        } finally {
            making.decrementAndGet();
        }
    }

    private static void keytool(String... args) throws IOException {
        List<String> command = new ArrayList<>();
        command.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        Collections.addAll(command, args);
        Collections.addAll(command, "-storetype", "PKCS12", "-storepass", PASS);
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed: " + output);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // closed already
        }
        pool.shutdownNow();
    }
}
