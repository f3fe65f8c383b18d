/*
 * Builds ad size signals from the configured ad size, its child sizes, the screen metrics and the
 * activity state label. It passes the device info future, a mapping function and the main executor
 * to q0.OooOO0O. The mapping never reads the device info value it receives. The resulting signals
 * hold the first non-anchored size string, whether an anchored adaptive size exists, a
 * pipe-separated list of width-by-height sizes, the display density and pixel size, and the test
 * flag from the snapshot.
 */
package app.ads2;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.google.android.gms.internal.ads.q0;
import com.google.common.util.concurrent.ListenableFuture;

public final class AdRequestInfoProvider implements FutureSupplier<AdSizeSignals> {

    private final FutureSupplier<DeviceInfoWriter> sourceProvider;
    private final AdRequestSnapshot config;
    private final Context context;
    private final AdsInitializer deviceInfo;

    public AdRequestInfoProvider(CachedSupplier<DeviceInfoWriter> sourceProvider,
            AdRequestSnapshot config,
            Context context, AdsInitializer deviceInfo) {
        this.sourceProvider = sourceProvider;
        this.config = config;
        this.context = context;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public final ListenableFuture<AdSizeSignals> getResultFuture() {
        final ListenableFuture<DeviceInfoWriter> deviceInfoFuture = sourceProvider.getResultFuture();
        // The lambda's parameter is the device info value, which is ignored; everything it needs
        // comes from config, context and deviceInfo.
        return q0.OooOO0O(deviceInfoFuture, sourceInfo -> {
                AdSize adSize = config.responseInfo;
                boolean hasAnchoredAdaptive = false;
                String size = null;
                boolean hasSize = false;
                AdSize[] childSizes = adSize.childSizes;
                // The loop stops once it has both the first non-anchored child, whose ad string
                // becomes size, and any anchored adaptive child. For example, children [anchored,
                // 300x250, 728x90] stop at the second element.
                if (childSizes != null) {
                  int len = childSizes.length;
                  for (int i = 0; i < len; i++) {
                    AdSize childSize = childSizes[i];
                    if (!childSize.isAnchorAdaptive && !hasSize) {
                      hasSize = true;
                      size = childSize.adString;
                    }
                    if (childSize.isAnchorAdaptive && !hasAnchoredAdaptive) {
                      hasAnchoredAdaptive = true;
                    }
                    if (hasSize && hasAnchoredAdaptive) {
                      break;
                    }
                  }
                } else {
                  // Without child sizes, the top-level size supplies the size string and the
                  // anchored flag directly.
                  size = adSize.adString;
                  hasAnchoredAdaptive = adSize.isAnchorAdaptive;
                }
                // Width, height and density stay zero, and the state label stays null, when
                // resources or display metrics are missing. A zero density also turns off the
                // pixel conversion below.
                int widthPx = 0;
                int heightPx = 0;
                float screenDensity = 0.0f;
                String activityState = null;
                Resources resources = context.getResources();
                if (resources != null) {
                  DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                  if (displayMetrics != null) {
                    screenDensity = displayMetrics.density;
                    widthPx = displayMetrics.widthPixels;
                    heightPx = displayMetrics.heightPixels;
                    activityState = deviceInfo.getStateTracker().getLabel();
                  }
                }
                StringBuilder validSizes = new StringBuilder();
                boolean hasAnchored = false;
                if (childSizes != null) {
                  int len = childSizes.length;
                  for (int i = 0; i < len; i++) {
                    AdSize childSize = childSizes[i];
                    if (childSize.isAnchorAdaptive) {
                      hasAnchored = true;
                    } else {
                      if (validSizes.length() != 0) {
                        validSizes.append("|");
                      }
                      // A width of -1 or a height of -2 is replaced by the child's pixel value
                      // divided by density when density is known. For example, widthPixels 1080 at
                      // density 2.75 gives (int)(1080 / 2.75) = 392.
                      validSizes.append(childSize.width == -1 && screenDensity != 0 ?
                          (int) (childSize.widthPixels / screenDensity) : childSize.width);
                      validSizes.append("x");
                      validSizes.append(childSize.height == -2 && screenDensity != 0 ?
                          (int) (childSize.heightPixels / screenDensity) : childSize.height);
                    }
                  }
                  // Anchored adaptive sizes are listed first as 320x50.
                  if (hasAnchored) {
                    // Any number of anchored children adds only one 320x50 entry at the front. For
                    // example, one anchored child plus a 300x250 child gives 320x50|300x250.
                    if (validSizes.length() != 0) {
                      validSizes.insert(0, "|");
                    }
                    validSizes.insert(0, "320x50");
                  }
                }
                // The list is empty when childSizes is null or empty.
                String validSizesStr = validSizes.toString();
                return new AdSizeSignals(adSize, size, hasAnchoredAdaptive,
                    validSizesStr, screenDensity, widthPx, heightPx, activityState, config.isTest);
              }, ThreadPools.mainExecutor);
  }
}
