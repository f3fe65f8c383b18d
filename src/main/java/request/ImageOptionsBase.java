package request;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Glide request options under the setter names the app uses.
 */
public abstract class ImageOptionsBase<T extends ImageOptionsBase<T>> extends BaseRequestOptions<T> {

    public T setPlaceholder(Drawable drawable) {
        return placeholder(drawable);
    }

    public T setErrorDrawable(Drawable drawable) {
        return error(drawable);
    }

    public T setFallbackDrawable(Drawable drawable) {
        return fallback(drawable);
    }

    public T setFormat(DecodeFormat format) {
        return format(format);
    }

    /**
     * Finishes the options: later changes work on a copy, so a shared instance stays as built.
     */
    public T build() {
        return autoClone();
    }
}
