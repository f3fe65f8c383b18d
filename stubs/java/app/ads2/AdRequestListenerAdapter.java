// Stand-in for the ad SDK's paid event listener of an ad view: the
// IOnPaidEventListener AdViewController gives the ad manager for the app's AdRequestListener. That
// listener has no call in the first commit, so the paid event value goes no further.
package app.ads2;

import app.ads.AdRequestListener;

final class AdRequestListenerAdapter extends PaidEventListenerStub {
    AdRequestListenerAdapter(AdRequestListener listener) {
    }

    @Override
    public final void setListener(ClickEvent value) {
    }
}
