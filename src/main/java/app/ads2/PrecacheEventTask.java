/*
 * When run, sends onPrecacheEvent through the EventBridge with a map marking a completed precache:
 * the event name, the source and cached source strings, and the total duration as a decimal
 * string, e.g. 15000 becomes "15000".
 */
package app.ads2;

import java.util.HashMap;
import java.util.Map;

final class PrecacheEventTask implements Runnable {
    private final EventBridge listener;
    private final String src;
    private final String cachedSrc;
    private final long totalDuration;

    PrecacheEventTask(EventBridge eventBridge, String src, String cachedSrc, long totalDuration) {
        this.listener = eventBridge;
        this.src = src;
        this.cachedSrc = cachedSrc;
        this.totalDuration = totalDuration;
    }

    @Override
    public final void run() {
        Map params = new HashMap();
        params.put("event", "precacheComplete");
        params.put("src", this.src);
        params.put("cachedSrc", this.cachedSrc);
        params.put("totalDuration", Long.toString(this.totalDuration));
        this.listener.sendEvent("onPrecacheEvent", params);
    }
}
