/*
 * Readies an ad web view and returns the session's settings, ignoring the input passed to apply.
 * The view, response and session are fixed at construction and read on each call.
 */
package app.ads2;

import ads.search.AdServiceLocator;

final class PlaybackTask implements Transformer {
    private final AdLoader5 loadTask;
    private final AdWebView adView;
    private final AdResponse2 adResponse;
    private final AdCreationResult session;

    PlaybackTask(AdLoader5 task, AdWebView view, AdResponse2 response, AdCreationResult s) {
        loadTask = task;
        adView = view;
        adResponse = response;
        session = s;
    }

    @Override
    public final Object apply(Object input) {
        AdWebView view = adView;
        AdCreationResult s = session;
        // A response with the test label gets its view cleaned before prepare runs. A set storage
        // flag also pauses the view after preparing.
        if (adResponse.renderTestLabel) {
            view.cleanup();
        }
        view.prepare();
        if (GlobalServices.getStorage().get(AdFlags.renderTestFlag)) {
            AdServiceLocator.getPlatformCompat();
            PlatformCompat.pauseWebView(view);
        }
        return s.getSettings();
    }
}
