/*
 * Wraps an AdManagerDelegate built from the given Context and passes each setting, listener and
 * the destroy call straight to it, with no state of its own. Only setAdListener does more than
 * pass a call on: it also hands the listener to the delegate as a secondary listener when the
 * listener implements Listener2. AdEventListener here is the app.callback2 type, because a
 * single-type import shadows the same-package interface.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;

import app.common.client.Preconditions;

import app.callback2.AdEventListener;
import app.callback2.EventNotifier;

import app.ads2.AdManagerDelegate;
import app.ads2.Listener2;

public final class AdManager {
    private final AdManagerDelegate delegate;

    public AdManager(Context context) {
        this.delegate = new AdManagerDelegate(context);
        Preconditions.checkNotNullWithMessage(context, "Context cannot be null");
    }

    // The argument is passed through to the delegate.
    public final void setManualImpressionsEnabled(boolean enabled) {
        this.delegate.setManualImpressionsEnabled(enabled);
    }

    public final Bundle getMediationBundle() {
        return this.delegate.getMediationBundle();
    }

    public final void setAdMetadataListener(AdMetadataListener listener) {
        this.delegate.setAdMetadataListener(listener.getListener());
    }

    public final void setAdListener(AdListener listener) {
        this.delegate.setAdListener(listener);
        // A non-null listener that is not a Listener2 leaves any earlier secondary listener in
        // place. A null listener clears both the primary and the secondary listener.
        if (listener != null && listener instanceof Listener2) {
            this.delegate.setSecondaryListener((Listener2)listener);
        } else if (listener == null) {
            this.delegate.setSecondaryListener((Listener2)null);
        }

    }

    public final void setAppEventListener(EventNotifier notifier) {
        this.delegate.setAppEventListener(notifier);
    }

    public final void setVideoMuted(boolean muted) {
        this.delegate.setVideoMuted(muted);
    }

    public final void setContentUrl(String url) {
        this.delegate.setContentUrl(url);
    }

    public final void setCorrelator(AdEventListener listener) {
        this.delegate.setCorrelator(listener);
    }

    public final void destroy() {
        this.delegate.destroy();
    }
}
