package app.ads2;

import android.content.Context;

// Stand-in for the ad SDK's show-result listener of one ad: built with the ad's context, version, response and request; it keeps them and acts on no event.
final class AdResultHandler implements ResultListener {
    final Context context;
    final VersionInfo versionInfo;
    final AdResponse2 response;
    final AdRequestSnapshot request;

    AdResultHandler(Context context, VersionInfo versionInfo, AdResponse2 response, AdRequestSnapshot request) {
        this.context = context;
        this.versionInfo = versionInfo;
        this.response = response;
        this.request = request;
    }

    @Override
    public void onResult(ConsentException exception) {
    }

    @Override
    public void onEvent(ParcelableAdInfo adError) {
    }

    @Override
    public void onComplete() {
    }
}
