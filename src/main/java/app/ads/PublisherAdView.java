/*
 * Ad view that exposes the video controller reached through BaseAdView's view controller, or null
 * when there is none.
 */
package app.ads;

import android.content.Context;

import app.common.client.Preconditions;

import app.ads2.AdViewController;

public final class PublisherAdView extends BaseAdView {
    public PublisherAdView(Context context) {
        // Java requires the super call to come first, so the context check runs only after the
        // base constructor.
        super(context, 0);
        Preconditions.checkNotNullWithMessage(context, "Context cannot be null");
    }

    public final VideoController getVideoController() {
        AdViewController controller = this.viewController;
        return controller != null ? controller.getMediationHolder() : null;
    }
}
