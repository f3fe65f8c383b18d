/*
 * A holder that adds the texts, media view holders and label a renderer binds to the ad.
 */
package ad.model;

import ad.container.AdHolder;
import ad.container.WeakContainer;

import app.holder.ViewHolder;

import app.state.StateViewHolder;

public class AdDetails extends AdHolder {
    private String description;
    private HtmlText title;
    private HtmlText subtitle;
    private HtmlText button;
    private StateViewHolder video;
    private ViewHolder image;
    private AdLabel label;

    /**
     * The third argument fills description; AdContent passes its adId here, and SplashAd passes
     * null.
     */
    public AdDetails(WeakContainer parent, boolean keepAlive, String description, HtmlText title, HtmlText subtitle, HtmlText button,
                     StateViewHolder video, ViewHolder image, AdLabel label) {
        super(parent, keepAlive);
        this.description= description;
        this.title= title;
        this.subtitle= subtitle;
        this.button= button;
        this.video= video;
        this.image= image;
        this.label= label;
    }

    public ViewHolder getImage() {
        return image;
    }

    public StateViewHolder getVideo() {
        return video;
    }

    public AdLabel getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    public HtmlText getButton() {
        return button;
    }

    public HtmlText getSubtitle() {
        return subtitle;
    }

    public HtmlText getTitle() {
        return title;
    }
}
