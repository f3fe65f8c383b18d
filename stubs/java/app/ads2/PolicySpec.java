package app.ads2;

// Stand-in for the ad SDK's native ad options module (not in the first commit): holds the format config (the publisher's native ad listeners) and the ad listener that the component provides.
public final class PolicySpec {
    private final AdFormatConfig config;
    private final IAdCallbackListener adListener;

    public PolicySpec(AdFormatConfig config) {
        this(config, null);
    }

    public PolicySpec(AdFormatConfig config, IAdCallbackListener adListener) {
        this.config = config;
        this.adListener = adListener;
    }

    public final AdFormatConfig getConfig() {
        return this.config;
    }

    public final AdFormatConfig create() {
        return this.config;
    }
}
