package app.ads2;

import android.content.Context;

import app.ads.RequestOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Utility functions for converting between {@link AdView}, {@link AdSize} and {@link RequestOptions}. */
public final class AdSizeUtil {
    /**
     * Ignores request; an empty config list throws IndexOutOfBoundsException.
     */
    public static AdView pickFirst(List<AdView> config, AdView request) {
        return (AdView)config.get((int)0);
    }

    /**
     * Order of sizes follows the input list; fluid entries become the shared FLUID constant rather
     * than a width/height pair.
     */
    public static AdSize createAdSizes(Context context, List<AdView> adModel) {
        ArrayList arrayList = new ArrayList();
        Iterator iterator = adModel.iterator();
        while (iterator.hasNext()) {
            AdView size = (AdView)iterator.next();
            if (size.isFluid) {
                arrayList.add(RequestOptions.FLUID);
                continue;
            }
            arrayList.add((Object)new RequestOptions(size.width, size.height));
        }
        RequestOptions[] sizes = (RequestOptions[]) arrayList.toArray(new RequestOptions[arrayList.size()]);
        return new AdSize(context, sizes);
    }

    public static AdView toAdSize(AdSize config) {
        // Anchor-adaptive sizes map to width -3, height 0 and the flag true; fixed sizes copy
        // width and height.
        if (config.isAnchorAdaptive) {
            return new AdView(-3, 0, true);
        }
        return new AdView(config.width, config.height, false);
    }
}
