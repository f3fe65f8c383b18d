/*
 * Holds one snapshot of precache progress and, when run, sends it to the EventBridge as an
 * onPrecacheEvent whose values are all strings.
 */
package app.ads2;

import java.util.HashMap;
import java.util.Map;

final class PrecacheProgressReporter implements Runnable {

    private final EventBridge callback;
    /**
     * The playlist source is reported under the "src" key, while src itself goes under
     * "cachedSrc".
     */
    private final String multiSrcPlaylist;
    private final String src;
    private final int bytesLoaded;
    private final int totalBytes;
    private final boolean cacheReady;

    PrecacheProgressReporter(EventBridge callback, String multiSrc, String src, int bytesLoaded, int totalBytes, boolean ready) {
        this.callback = callback;
        this.multiSrcPlaylist = multiSrc;
        this.src = src;
        this.bytesLoaded = bytesLoaded;
        this.totalBytes = totalBytes;
        // The passed-in flag tells listeners whether the cache is ready.
        this.cacheReady = ready;
    }

    @Override
    public final void run() {
        // Each run builds a new map, so repeated runs send separate maps with the same values;
        // numbers go out as decimal text, e.g. 2048 becomes "2048".
        Map<String, String> args = new HashMap<>();
        args.put("event", "precacheProgress");
        args.put("src", this.multiSrcPlaylist);
        args.put("cachedSrc", this.src);
        args.put("bytesLoaded", Integer.toString(this.bytesLoaded));
        args.put("totalBytes", Integer.toString(this.totalBytes));
        // Encoded as "1" or "0".
        args.put("cacheReady", this.cacheReady ? "1" : "0");
        this.callback.sendEvent("onPrecacheEvent", args);
    }
}
