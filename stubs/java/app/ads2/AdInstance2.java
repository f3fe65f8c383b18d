package app.ads2;

import android.content.Context;

// Stand-in for the ad SDK's native ad view binding: holds the native
// ad's data, placer and controller that its provider builds it with.
public final class AdInstance2 {
    private final Context context;
    private final NativeAdData adData;
    private final AdViewPlacer viewPlacer;
    private final NativeAdController controller;

    public AdInstance2(Context context, NativeAdData adData, AdViewPlacer viewPlacer, NativeAdController controller) {
        this.context = context;
        this.adData = adData;
        this.viewPlacer = viewPlacer;
        this.controller = controller;
    }
}
