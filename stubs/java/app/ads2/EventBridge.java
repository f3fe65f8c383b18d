package app.ads2;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the ad SDK's precache stream base: preloads a video URL for the hosting ad and reports the result to it as an onPrecacheEvent message.
public abstract class EventBridge {
    protected final Context context;
    private final AppContext host;

    protected EventBridge(AppContext host) {
        this.host = host;
        this.context = host.getContext();
    }

    public abstract boolean preload(String url);

    public abstract void abort();

    public boolean invoke(String url, String[] urls) {
        return preload(url);
    }

    public void invoke() {
        abort();
    }

    public void sendEvent(String name, Map<String, ?> params) {
        this.host.postMessage(name, params);
    }

    protected String cacheFileName(String url) {
        return Integer.toHexString(url.hashCode());
    }

    protected void reportResult(String src, String cachedSrc, int totalBytes) {
        AdUtils.MAIN_HANDLER.post(new PrecacheEventRunnable(this, src, cachedSrc, totalBytes));
    }

    protected void reportResult(String src, String cachedSrc, String reason, String message) {
        AdUtils.MAIN_HANDLER.post(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("event", "precacheCanceled");
            params.put("src", src);
            if (cachedSrc != null) {
                params.put("cachedSrc", cachedSrc);
            }
            params.put("reason", reason);
            if (message != null) {
                params.put("message", message);
            }
            sendEvent("onPrecacheEvent", params);
        });
    }
}
