/*
 * Forwards custom clicks to the holder's change listener, passing the same cached wrapper used on
 * load together with the click's string.
 */
package app.ads2;

final class AppEventAdapter
        extends CustomClickListenerStub {
    private final AdLoaderCallbackHolder wrapper;

    AppEventAdapter(AdLoaderCallbackHolder paramAdLoaderCallbackHolder) {
        wrapper = paramAdLoaderCallbackHolder;
    }

    public final void onCustomClick(CustomTemplateAd paramCustomTemplateAd, String paramString) {
        if (wrapper.listener == null) {
            return;
        }
        wrapper.listener.onContentChanged(wrapper.getOrCreateAdapter(paramCustomTemplateAd), paramString);
    }
}
