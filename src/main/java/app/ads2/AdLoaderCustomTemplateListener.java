/*
 * Receives loaded custom template ads and passes the holder's shared wrapper for the ad to the
 * holder's ready listener.
 */
package app.ads2;

final class AdLoaderCustomTemplateListener
        extends OnCustomTemplateAdLoadedListenerStub {
    private final AdLoaderCallbackHolder wrapper;

    AdLoaderCustomTemplateListener(AdLoaderCallbackHolder paramAdLoaderCallbackHolder) {
        wrapper = paramAdLoaderCallbackHolder;
    }


    public final void onCustomTemplateAdLoaded(CustomTemplateAd paramCustomTemplateAd) {
        wrapper.adapterFactory.onContentReady(wrapper.getOrCreateAdapter(paramCustomTemplateAd));
    }
}
