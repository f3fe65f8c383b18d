/*
 * Builds a small ad badge as a RelativeLayout from an AdChoicesInfo: a rounded background in the
 * ad's color, an optional text label, and an image to its right. With several images, the image
 * view gets a frame animation that starts once the view is attached to a window. With one image it
 * shows that drawable, and with none it stays empty.
 */
package app.ads2;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.internal.ads.AdChoicesInfo;

import java.util.List;

import ads.search.AdServiceLocator;
import app.common.client.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class CustomRenderedAdView extends RelativeLayout {
    /**
     * The eight values are x and y radii for each of the four corners, so every corner rounds by 5
     * pixels.
     */
    private static final float[] CORNER_RADII = {5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f};
    private AnimationDrawable frameAnimation;

    public CustomRenderedAdView(Context context, AdChoicesInfo ad, RelativeLayout.LayoutParams clickableViewLayoutParams) {
        super(context);
        // A null ad throws here, before any view is built.
        Preconditions.checkNotNull(ad);
        ShapeDrawable background = new ShapeDrawable(new RoundRectShape(CORNER_RADII, null, null));
        background.getPaint().setColor(ad.getBackgroundColor());
        setLayoutParams(clickableViewLayoutParams);
        AdServiceLocator.getPlatformCompat();
        setBackground(background);
        RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The label is built only for non-empty text. Without it, the image view gets no RIGHT_OF
        // rule and sits at the layout's top left.
        if (!TextUtils.isEmpty(ad.getText())) {
            RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView textView = new TextView(context);
            textView.setLayoutParams(textViewParams);
            textView.setId(1195835393);
            textView.setTypeface(Typeface.DEFAULT);
            textView.setText(ad.getText());
            textView.setTextColor(ad.getTextColor());
            textView.setTextSize(ad.getTextSize());
            GlobalServices.getAppSettings();
            // Horizontal padding is 4 dp on each side, converted to pixels for the display
            // density.
            int paddingPx = AdUtils.dipToPixels(context, 4);
            GlobalServices.getAppSettings();
            textView.setPadding(paddingPx, 0, AdUtils.dipToPixels(context, 4), 0);
            addView(textView);
            // RIGHT_OF needs the id set on the text view above.
            imageViewParams.addRule(RelativeLayout.RIGHT_OF, textView.getId());
        }
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(imageViewParams);
        imageView.setId(1195835394);
        List<NativeImage> images = ad.getNativeImages();
        // Each image becomes one frame lasting the ad's frame duration. A frame whose drawable
        // fails to unwrap or cast is logged and skipped, so the animation may hold fewer frames
        // than there are images.
        if (images != null && images.size() > 1) {
            this.frameAnimation = new AnimationDrawable();
            for (NativeImage image : images) {
                try {
                    this.frameAnimation.addFrame((Drawable) ObjectWrapper.unwrap(image.getImage()), ad.getFrameDurationMs());
                } catch (Exception e) {
                    AdLog.error("Error while getting drawable.", e);
                }
            }
            AdServiceLocator.getPlatformCompat();
            // The animation is set as the background, not as image content, and runs only once
            // onAttachedToWindow starts it.
            imageView.setBackground(this.frameAnimation);
        } else if (images != null && images.size() == 1) {
            try {
                imageView.setImageDrawable((Drawable) ObjectWrapper.unwrap(images.get(0).getImage()));
            } catch (Exception e2) {
                AdLog.error("Error while getting drawable.", e2);
            }
        }
        addView(imageView);
    }

    @Override // android.view.View
    public final void onAttachedToWindow() {
        // With zero or one image no frame animation exists, so there is nothing to start.
        if (this.frameAnimation != null) {
            this.frameAnimation.start();
        }
        super.onAttachedToWindow();
    }
}
