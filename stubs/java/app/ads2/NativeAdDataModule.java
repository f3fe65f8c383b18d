package app.ads2;

// Stand-in for the ad SDK's native ad module: provides the native ad
// data that a native renderer is built with.
public final class NativeAdDataModule {
    private final NativeAdData nativeAdData;

    public NativeAdDataModule(NativeAdData nativeAdData) {
        this.nativeAdData = nativeAdData;
    }

    public final NativeAdData provide() {
        return this.nativeAdData;
    }
}
