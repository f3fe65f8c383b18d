/*
 * Native ad image served through NativeAdImageStub: it keeps a drawable, URI, scale, width and
 * height given at construction in final fields and returns them unchanged. getImage is the
 * exception: it wraps the drawable in an ObjectWrapper on each call, so it can be passed as a
 * binder object.
 */
package app.ads2;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class NativeImage extends NativeAdImageStub {
    private final Drawable drawable;
    private final Uri uri;
    private final double scale;
    private final int width;
    private final int height;

    public NativeImage(Drawable drawable, Uri uri, double scale, int width, int height) {
        this.drawable = drawable;
        this.uri = uri;
        this.scale = scale;
        this.width = width;
        this.height = height;
    }

    @Override
    public final IObjectWrapper getImage() {
        return ObjectWrapper.wrap(drawable);
    }

    @Override
    public final double getScale() {
        return scale;
    }

    @Override
    public final Uri getUri() {
        return uri;
    }

    @Override
    public final int getWidth() {
        return width;
    }

    @Override
    public final int getHeight() {
        return height;
    }
}
