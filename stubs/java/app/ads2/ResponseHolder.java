package app.ads2;

import android.view.View;

import ads.search.ViewSignalListener;

// Stand-in for the ad SDK's custom-render view signal relay: the custom rendered ad reports its view signals here, and they go on to the callback set after it is built.
final class ResponseHolder implements ViewSignalListener {
    private ViewSignalListener callback;

    final synchronized void setCallback(ViewSignalListener callback) {
        this.callback = callback;
    }

    @Override
    public final synchronized void onShow() {
        if (this.callback != null) {
            this.callback.onShow();
        }
    }

    @Override
    public final synchronized void onHide() {
        if (this.callback != null) {
            this.callback.onHide();
        }
    }

    @Override
    public final synchronized void onViewTouched(View view) {
        if (this.callback != null) {
            this.callback.onViewTouched(view);
        }
    }
}
