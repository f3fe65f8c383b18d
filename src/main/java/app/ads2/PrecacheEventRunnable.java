/*
 * When run, reports a finished precache as a string map sent under the name "onPrecacheEvent": the
 * event name, the source, the cached source and the byte total.
 */
package app.ads2;

import java.util.HashMap;
import java.util.Map;

final class PrecacheEventRunnable implements java.lang.Runnable {
    private final EventBridge eventBridge;
    private final String src;
    private final String cachedSrc;
    private final int totalBytes;

    PrecacheEventRunnable(EventBridge eventBridge, String src, String cachedSrc, int totalBytes) {
        this.eventBridge = eventBridge;
        this.src = src;
        this.cachedSrc = cachedSrc;
        this.totalBytes = totalBytes;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Map hashMap = new HashMap<>();
        hashMap.put("event", "precacheComplete");
        hashMap.put("src", this.src);
        hashMap.put("cachedSrc", this.cachedSrc);
        // The map holds only strings, so the count is sent in decimal, for example 2048 becomes
        // "2048".
        hashMap.put("totalBytes", Integer.toString(this.totalBytes));
        this.eventBridge.sendEvent("onPrecacheEvent", hashMap);
    }
}
