// Stand-in for the ad SDK's reader of an ad view's XML attributes: reads
// the attributes app.ads.AttrIds lists (adSize, adSizes, adUnitId in that order). A size is
// "WIDTHxHEIGHT" or "FLUID", several are separated by commas; anything else, or a missing value, is
// an IllegalArgumentException, which AdViewController shows in the view.
package app.ads2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.ads.AttrIds;
import app.ads.RequestOptions;

final class AttributeParser {
    private final String adSize;
    private final String adSizes;
    private final String adUnitId;

    AttributeParser(Context context, AttributeSet attrs) {
        TypedArray array = context.getResources().obtainAttributes(attrs, AttrIds.ATTRIBUTE_IDS);
        this.adSize = array.getString(AttrIds.FIRST_INDEX);
        this.adSizes = array.getString(AttrIds.SECOND_INDEX);
        this.adUnitId = array.getString(AttrIds.THIRD_INDEX);
        array.recycle();
    }

    final RequestOptions[] parseSizes(boolean multiple) {
        String value = multiple ? this.adSizes : this.adSize;
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Required XML attribute \"" + (multiple ? "adSizes" : "adSize") + "\" was missing.");
        }
        String[] parts = value.split("\\s*,\\s*");
        RequestOptions[] sizes = new RequestOptions[parts.length];
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            if ("FLUID".equals(part)) {
                sizes[i] = RequestOptions.FLUID;
                continue;
            }
            String[] dims = part.split("x");
            try {
                sizes[i] = new RequestOptions(Integer.parseInt(dims[0]), Integer.parseInt(dims[1]));
            } catch (RuntimeException e) {
                throw new IllegalArgumentException("Could not parse XML attribute \"adSize\": " + part);
            }
        }
        return sizes;
    }

    final String parseAdUnitId() {
        if (this.adUnitId == null || this.adUnitId.isEmpty()) {
            throw new IllegalArgumentException("Required XML attribute \"adUnitId\" was missing.");
        }
        return this.adUnitId;
    }
}
