// Stand-in for the ad SDK's buffered HTTP data source: reads over HTTP as HttpSource with the adapter's timeouts; it caches nothing (the first commit holds no cache for it) and the player state it is told goes no further.
package app.ads2;

final class BufferedSource extends HttpSource {
    BufferedSource(String userAgent, LoadListener<Object> listener, int timeoutMs, int bufferSize, int cacheSize) {
        super(userAgent, null, listener, timeoutMs, bufferSize, true, null);
    }

    final void setPosition(int playerState) {
    }
}
