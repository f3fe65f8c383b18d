package app.ads2;

// Stand-in for the ad SDK's native mediation module: holds the adapter's app-install, content and unified native mappers, of which RtbAdRequester passes only the unified one.
final class ValueSupplier3 {
    private final AdInfoInterface appInstallMapper;
    private final NativeAdInterface contentMapper;
    private final UnifiedNativeAdMapper unifiedMapper;

    ValueSupplier3(AdInfoInterface appInstallMapper, NativeAdInterface contentMapper, UnifiedNativeAdMapper unifiedMapper) {
        this.appInstallMapper = appInstallMapper;
        this.contentMapper = contentMapper;
        this.unifiedMapper = unifiedMapper;
    }

    final AdInfoInterface get() {
        return this.appInstallMapper;
    }

    final NativeAdInterface provide() {
        return this.contentMapper;
    }
}
