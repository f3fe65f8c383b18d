/*
 * An AdDetails that also carries the native ad data it was built from, and that starts disabled.
 */
package ad.model;

import ad.container.WeakContainer;

import app.ads.nativead.NativeAdData;

import app.holder.ViewHolder;

import app.state.StateViewHolder;

public class AdContent extends AdDetails {
    private NativeAdData adItem;

    public AdContent(WeakContainer parent, boolean keepAlive, String adId, HtmlText title, HtmlText subtitle, HtmlText button,
                     StateViewHolder video, ViewHolder image, AdLabel label, NativeAdData adItem) {
        super(parent, keepAlive, adId, title, subtitle, button, video, image, label);
        this.adItem= adItem;
        // Overrides AdHolder's default of enabled.
        setEnabled(false);
    }

    public NativeAdData getAdItem() {
        return adItem;
    }
}
