/*
 * Bridges custom template ad callbacks to ContentProvider listeners. The listener objects it hands
 * out call back into this holder, which wraps the first ad it sees in a CustomTemplateAdWrapper
 * and reuses that wrapper for every later load or click.
 */
package app.ads2;

import app.ads.nativead.ContentProvider;

public final class AdLoaderCallbackHolder {
    final ContentProvider.ContentReadyListener adapterFactory;
    final ContentProvider.ContentChangeListener listener;
    private ContentProvider cachedAdapter;

    public AdLoaderCallbackHolder(
            ContentProvider.ContentReadyListener contentReadyListener,
            ContentProvider.ContentChangeListener contentChangeListener) {
        adapterFactory = contentReadyListener;
        listener = contentChangeListener;
    }

    /**
     * Synchronized so concurrent callbacks create at most one wrapper. Once a wrapper is cached,
     * the argument is ignored and the first wrapper is returned.
     */
    final synchronized ContentProvider getOrCreateAdapter(CustomTemplateAd paramCustomTemplateAd) {
        if (cachedAdapter != null) {
            return cachedAdapter;
        }
        CustomTemplateAdWrapper tmp = new CustomTemplateAdWrapper(paramCustomTemplateAd);
        cachedAdapter = tmp;
        return tmp;
    }


    /**
     * Returns null when no change listener was given.
     */
    public final CustomClickListener getAppEventListener() {
        if (listener == null) {
            return null;
        }
        return new AppEventAdapter(this);
    }

    public final CustomTemplateAdLoadedListener getCustomTemplateListener() {
        return new AdLoaderCustomTemplateListener(this);
    }
}
