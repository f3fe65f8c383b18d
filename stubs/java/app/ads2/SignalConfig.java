// Stand-in for the ad SDK's ad shield settings: the publisher id and test
// mode the ad shield client is started with, and whether it collects the advertising id.
package app.ads2;

public final class SignalConfig {
    private final String publisherId;
    private final boolean testMode;

    private SignalConfig(Builder builder) {
        this.publisherId = builder.publisherId;
        this.testMode = builder.testMode;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public final String getPublisherId() {
        return this.publisherId;
    }

    public final boolean isTestMode() {
        return this.testMode;
    }

    /** The advertising id is collected with these settings. */
    public final boolean isEnabled() {
        return true;
    }

    public static final class Builder {
        private String publisherId;
        private boolean testMode;

        public final Builder setPublisherId(String publisherId) {
            this.publisherId = publisherId;
            return this;
        }

        public final Builder setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public final SignalConfig build() {
            return new SignalConfig(this);
        }
    }
}
