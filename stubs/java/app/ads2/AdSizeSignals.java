// Stand-in for the ad SDK's ad size signal: the requested size and the
// screen's metrics that AdRequestInfoProvider collects; it writes nothing, as the request keys for
// them are not in the first commit.
package app.ads2;

public final class AdSizeSignals implements BundleWriter {
    final AdSize adSize;
    final String size;
    final boolean hasAnchoredAdaptive;
    final String validSizes;
    final float density;
    final int widthPixels;
    final int heightPixels;
    final String activityState;
    final boolean isTest;

    AdSizeSignals(AdSize adSize, String size, boolean hasAnchoredAdaptive, String validSizes, float density,
            int widthPixels, int heightPixels, String activityState, boolean isTest) {
        this.adSize = adSize;
        this.size = size;
        this.hasAnchoredAdaptive = hasAnchoredAdaptive;
        this.validSizes = validSizes;
        this.density = density;
        this.widthPixels = widthPixels;
        this.heightPixels = heightPixels;
        this.activityState = activityState;
        this.isTest = isTest;
    }

    @Override
    public void write(Object target) {
    }
}
