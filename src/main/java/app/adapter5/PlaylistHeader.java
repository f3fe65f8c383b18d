package app.adapter5;

/**
 * A proxy address: host and port, as the proxy setting stores them.
 */
public class PlaylistHeader {
    private final String host;
    private final int port;

    public PlaylistHeader(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
