/*
 * Abstract asset types: an empty base class and an image asset that exposes a drawable, a scale
 * and a uri. Its max dimension and rotation return -1 unless a subclass overrides them.
 */
package app.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class NativeAsset {
    protected abstract Object getPayload();

    public abstract static class AssetBase {
    }

    public abstract static class ImageAsset {
        public abstract Drawable getDrawable();

        public int getMaxDimension() {
            return -1;
        }

        public int getRotation() {
            return -1;
        }

        public abstract double getScale();

        public abstract Uri getUri();
    }
}
