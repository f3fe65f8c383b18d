/*
 * Swaps Bitmap values in a Bundle for ParcelableBitmap wrappers and back, in place. wrapBitmaps
 * replaces each Bitmap value with a wrapper under the same key, and unwrapBitmaps puts the wrapped
 * Bitmap back wherever it finds a wrapper.
 */
package app.parcel;

import android.graphics.Bitmap;
import android.os.Bundle;

public class BundleBitmaps {
    public static void unwrapBitmaps(Bundle bundle) {
        Object wrapperObject;
        for(String key : bundle.keySet()) {
            // Values of any other type, and null values, are skipped and left untouched.
            if(!(bundle.get(key) instanceof ParcelableBitmap)) {
                continue;
            }

            wrapperObject = bundle.get(key);
            bundle.putParcelable(key, ((ParcelableBitmap) wrapperObject).getBitmap());
        }
    }

    public static void wrapBitmaps(Bundle bundle) {
        Object valueObject;
        for(String key : bundle.keySet()) {
            if(!(bundle.get(key) instanceof Bitmap)) {
                continue;
            }

            valueObject = bundle.get(key);
            Bitmap value = (Bitmap)valueObject;
            bundle.putParcelable(key, new ParcelableBitmap(value));
        }
    }
}
