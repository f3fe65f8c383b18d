/*
 * Turns a Bitmap passed to apply into a NativeImage, attaching the URI string, scale, width and
 * height fixed at construction.
 */
package app.ads2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

final class BitmapToImageMapper implements Transformer {
    private final String uri;
    private final double scale;
    private final int width;
    private final int height;

    BitmapToImageMapper(String uri, double scale, int width, int height) {
        this.uri = uri;
        this.scale = scale;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object apply(Object input) {
        String uri = this.uri;
        double scale = this.scale;
        int width = this.width;
        int height = this.height;
        // The unchecked cast throws ClassCastException if apply is given anything but a Bitmap.
        Bitmap bitmap = (Bitmap) input;
        // The stored string is parsed into a Uri on every call rather than once at construction.
        return new NativeImage(new BitmapDrawable(Resources.getSystem(), bitmap), Uri.parse(uri), scale, width, height);
    }
}
