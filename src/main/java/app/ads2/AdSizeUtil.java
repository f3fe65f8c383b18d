/*
 * Converts between the internal AdSizeInfo records and the AdSize and RequestOptions types used to
 * build requests.
 */
package app.ads2;

import android.content.Context;

import app.ads.RequestOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Utility functions for converting between {@link AdSizeInfo}, {@link AdSize} and {@link RequestOptions}. */
public final class AdSizeUtil {
    /**
     * Returns the first configured size and ignores request. An empty config list throws
     * IndexOutOfBoundsException.
     */
    public static AdSizeInfo pickFirst(List<AdSizeInfo> config, AdSizeInfo request) {
        return config.get(0);
    }

    public static AdSize createAdSizes(Context context, List<AdSizeInfo> adModel) {
        ArrayList arrayList = new ArrayList();
        Iterator iterator = adModel.iterator();
        while (iterator.hasNext()) {
            AdSizeInfo size = (AdSizeInfo)iterator.next();
            // Fluid entries map to the shared FLUID constant instead of a width and height pair.
            if (size.isFluid) {
                arrayList.add(RequestOptions.FLUID);
                continue;
            }
            arrayList.add((Object)new RequestOptions(size.width, size.height));
        }
        RequestOptions[] sizes = (RequestOptions[]) arrayList.toArray(new RequestOptions[arrayList.size()]);
        return new AdSize(context, sizes);
    }

    public static AdSizeInfo toAdSize(AdSize config) {
        // Anchor-adaptive sizes become width -3 and height 0 with the flag set. Other sizes copy
        // their width and height with the flag cleared.
        if (config.isAnchorAdaptive) {
            return new AdSizeInfo(-3, 0, true);
        }
        return new AdSizeInfo(config.width, config.height, false);
    }
}
