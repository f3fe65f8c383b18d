/*
 * Adapts a ViewSignalListener to the custom-rendered ad contract. Impression, destroy and
 * container-view calls become show, hide and view-touched signals, and the two string getters
 * return constructor arguments.
 */
package app.ads2;

import android.view.View;

import ads.search.ViewSignalListener;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class CustomNativeAdWrapper extends CustomRenderedAdStub {
    private final ViewSignalListener listener;
    private final String headline;
    private final String body;

    public CustomNativeAdWrapper(ViewSignalListener listener, String headline, String templateId) {
        this.listener = listener;
        this.headline = headline;
        this.body = templateId;
    }

    @Override // app.ads2.CustomRenderedAd
    public final void recordImpression() {
        listener.onShow();
    }

    @Override // app.ads2.CustomRenderedAd
    public final String getTemplateId() {
        // Returns the constructor's second argument, while getCustomData returns the third.
        return headline;
    }

    @Override // app.ads2.CustomRenderedAd
    public final void setContainerView(IObjectWrapper view) {
        // A null wrapper is ignored. Otherwise the unwrapped object must be a View, or the cast
        // throws.
        if (view == null) {
            return;
        }
        listener.onViewTouched((View) ObjectWrapper.unwrap(view));
    }

    @Override // app.ads2.CustomRenderedAd
    public final String getCustomData() {
        return body;
    }

    @Override // app.ads2.CustomRenderedAd
    public final void destroy() {
        listener.onHide();
    }
}
