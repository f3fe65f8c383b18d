/*
 * Sends the response's debug signals when the ad loads, together with the AFMA version and the
 * snapshot's request id, through the shared URL builder.
 */
package app.ads2;

import android.content.Context;

import ads.search.AdServiceLocator;

final class EventReporter implements AdStateListener {
    private final AdRequestSnapshot response;
    private final AdResponse2 request;
    private final VersionInfo adConfig;
    private final Context context;

    EventReporter(Context context, VersionInfo versionInfo, AdResponse2 request, AdRequestSnapshot response) {
        this.context = context;
        this.adConfig = versionInfo;
        this.request = request;
        this.response = response;
    }

    @Override
    public final void onAdLoaded() {
        // debugSignals is sent in its toString form, so a null value here throws before anything
        // is sent.
        AdServiceLocator.getUrlBuilder().sendDebugSignals(context, adConfig.afmaVersion, request.debugSignals.toString(), response.requestId);
    }
}
