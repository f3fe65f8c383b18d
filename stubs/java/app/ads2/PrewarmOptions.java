// Stand-in for the ad SDK's Play prewarm options of a served ad: whether
// prewarming is on and the URL to prefetch, as AdResponse2 reads them.
package app.ads2;

public final class PrewarmOptions {
    public final boolean enabled;
    public final String url;

    public PrewarmOptions(boolean enabled, String url) {
        this.enabled = enabled;
        this.url = url;
    }
}
