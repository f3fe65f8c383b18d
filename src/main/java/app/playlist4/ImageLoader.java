/*
 * Shows a remote image in the R.id.d4 view through Glide with a black placeholder, skipping the
 * request when the chosen URL equals loadedUrl, and overlays a tint that can fade on and off.
 * setUrl selects primary mode and setUrls selects secondary mode; loadImage then loads according
 * to whichever mode was set last.
 */
package app.playlist4;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalmera.rubbit.R;


import request.ImageOptions;

import theming.TintUtils;
import app.util2.AppUtils;

public class ImageLoader {

    int currentAlpha = 0;
    private ImageView imageView;
    private ImageOptions requestOptions;
    private String primaryUrl;
    private String secondaryUrl;
    private String fallbackUrl;
    private boolean useSecondary = false;

    private ValueAnimator fadeAnimator;
    private String loadedUrl = null;
    public ImageLoader(View rootView) {
        imageView = (ImageView) rootView.findViewById(R.id.d4);
        requestOptions = new ImageOptions().placeholder(new ColorDrawable(Color.BLACK));
        // The tint starts on and is applied immediately, without animation.
        setScrim(true, false);

    }

    private void applyAlpha(ValueAnimator valueAnimator) {
        int alpha = (int) valueAnimator.getAnimatedValue();
        currentAlpha = alpha;
        TintUtils.setImageTint(imageView, alpha);
    }

    private void setImageVisibility(int visibility) {
        imageView.setVisibility(visibility);
    }

    /**
     * A delayed change runs 300 ms later through the view's handler, so it can override an
     * immediate call made in between.
     */
    public void setVisibilityDelayed(final int visibility, boolean delayed) {
        if (delayed) {
            imageView.postDelayed(() -> {
                setImageVisibility(visibility);
            }, 300);
        }
        else {
            imageView.setVisibility(visibility);
        }
    }

    /**
     * A running fade is cancelled first. Animated fades start from currentAlpha, which applyAlpha
     * updates every frame, so reversing mid-fade continues from the shown tint instead of jumping.
     * The value is a whole ARGB colour, interpolated by ArgbEvaluator over 160 ms.
     */
    public void setScrim(boolean on, boolean animate) {
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }

        if (animate) {
            fadeAnimator = on ? ValueAnimator.ofInt(currentAlpha, 0x66000000) : ValueAnimator.ofInt(currentAlpha, 0);
            fadeAnimator.setEvaluator(new ArgbEvaluator());
            fadeAnimator.setDuration(160);
            fadeAnimator.addUpdateListener(valueAnimator -> applyAlpha(valueAnimator));
            fadeAnimator.start();
        }
        else {
            currentAlpha = on ? 0x66000000 : 0;
            TintUtils.setImageTint(imageView, on ? 0x66000000 : 0);
        }
    }

    public void loadImage(Drawable d) {
        // With both URLs empty, loadedUrl is reset so the next non-empty URL loads even if it
        // matches the last one.
        if (AppUtils.StringUtils.isEmpty(primaryUrl) && AppUtils.StringUtils.isEmpty(secondaryUrl)) {
            loadedUrl = null;
            return;
        }

        // In primary mode secondaryUrl is always null because setUrl clears it, so passing the
        // check above means primaryUrl is non-empty here.
        if (!useSecondary) {
            if (primaryUrl.equals(loadedUrl)) {
                return;
            }
            Glide
                    .with(imageView)
                    .load(primaryUrl)
                    .apply(requestOptions)
                    .into(imageView);

            loadedUrl = primaryUrl;
        }
        else {
            if (fallbackUrl != null && fallbackUrl.equals(loadedUrl)) {
                return;
            }

            // In secondary mode the image loaded is fallbackUrl, and fallbackUrl is what
            // loadedUrl records.
            if (!AppUtils.StringUtils.isEmpty(fallbackUrl)) {
                Glide
                        .with(imageView)
                        .load(fallbackUrl)
                        .apply(requestOptions)
                        .into(imageView);

            }

            loadedUrl = fallbackUrl;
        }
    }

    public void setUrls(String url, String fallback) {
        // An empty second argument leaves every field and the mode unchanged. The first argument
        // becomes fallbackUrl, which is the one loaded, and the second becomes secondaryUrl, which
        // only feeds the emptiness check in loadImage.
        if (AppUtils.StringUtils.isEmpty(fallback)) {
            return;
        }

        this.fallbackUrl = url;
        this.secondaryUrl = fallback;
        useSecondary = true;
    }


    public void setUrl(String url) {
        primaryUrl = url;
        secondaryUrl = null;
        useSecondary = false;

    }
}
