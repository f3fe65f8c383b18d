/*
 * Declares a deprecated abstract native asset whose subclasses supply header, title, subtitle and
 * summary text, an image list with a primary image, a label, a rating and a video controller, plus
 * a callback interface that receives the changed card.
 */
package app.ads.nativead;

import java.util.List;

import app.ads.VideoController;

@Deprecated
public abstract class LegacyCard extends NativeAsset {
    public abstract CharSequence getHeader();
    public abstract CharSequence getTitle();
    public abstract CharSequence getSubtitle();
    public abstract CharSequence getSummary();
    public abstract List<ImageAsset> getItems();
    public abstract ImageAsset getPrimaryItem();
    public abstract CharSequence getLabel();
    /**
     * Boxed Double, so an implementation can return null rather than a number.
     */
    public abstract Double getRating();
    public abstract VideoController getAction();

    public interface CardListener {
        void onChanged(LegacyCard card);
    }
}
