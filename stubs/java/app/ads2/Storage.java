package app.ads2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

// Stand-in for the ad SDK's URL pinger: sends one GET to a tracking or reporting URL, with the SDK's user agent when it has one.
final class Storage {
    private final String userAgent;

    Storage() {
        this(null);
    }

    Storage(String userAgent) {
        this.userAgent = userAgent;
    }

    void store(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (this.userAgent != null) {
                    connection.setRequestProperty("User-Agent", this.userAgent);
                }
                connection.setUseCaches(false);
                int code = connection.getResponseCode();
                if (code < 200 || code >= 300) {
                    AdLog.warn("Received non-success response code " + code + " from pinging URL: " + url);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            AdLog.warn("Error while pinging URL: " + url, e);
        }
    }
}
