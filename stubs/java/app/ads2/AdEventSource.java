// Stand-in for the ad SDK's task names: the stages of an ad request that
// its task sequence tags and times, each with the key it is logged under.
package app.ads2;

import java.util.Locale;

public enum AdEventSource {
    SIGNALS,
    SERVER_TRANSACTION,
    RENDERER,
    RENDER_CONFIG_INIT,
    RENDER_CONFIG_WATERFALL,
    GET_CACHE_KEY,
    NOTIFY_CACHE_HIT,
    CUSTOM_RENDER_SYN,
    CUSTOM_RENDER_ACK;

    public final String getKey() {
        return name().toLowerCase(Locale.ROOT);
    }
}
