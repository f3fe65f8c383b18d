package app.ads2;

// Stand-in for the ad SDK's native ad options module (not in the first commit): holds the format config (the publisher's native ad listeners) that the component provides.
public final class PolicySpec {
    private final AdFormatConfig config;

    public PolicySpec(AdFormatConfig config) {
        this.config = config;
    }

    public final AdFormatConfig getConfig() {
        return this.config;
    }

    public final AdFormatConfig create() {
        return this.config;
    }
}
