package app.ads2;

// Stand-in for the ad SDK's network signal: the network state that
// NetworkInfoProvider reads; it writes nothing, as the request keys for it are not in the first commit.
public final class NetworkStatus implements BundleWriter {
    final String carrier;
    final int connectionType;
    final int networkType;
    final int phoneType;
    final boolean isMetered;
    final int dataState;

    NetworkStatus(String carrier, int connectionType, int networkType, int phoneType, boolean isMetered, int dataState) {
        this.carrier = carrier;
        this.connectionType = connectionType;
        this.networkType = networkType;
        this.phoneType = phoneType;
        this.isMetered = isMetered;
        this.dataState = dataState;
    }

    @Override
    public void write(Object target) {
    }
}
