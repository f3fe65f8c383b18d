package app.ads2;

// Stand-in for the ad SDK's native ad options module: holds the format config (the publisher's native ad listeners) that the component provides; the banner manager also hands it an ad listener, which nothing reads.
public final class PolicySpec {
    private final AdFormatConfig config;

    public PolicySpec(AdFormatConfig config) {
        this(config, null);
    }

    public PolicySpec(AdFormatConfig config, IAdCallbackListener adListener) {
        this.config = config;
    }

    public final AdFormatConfig getConfig() {
        return this.config;
    }

    public final AdFormatConfig create() {
        return this.config;
    }
}
