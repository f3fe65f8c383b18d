// Stand-in for the ad SDK's RTB show adapter: shows a loaded RTB ad
// through the RTB adapter and, for an ad whose showable impression type is 2, counts the
// impression on the listener set that the created ad hands it (served play-services-ads
// 19.0.1: zzcpm with zzcma).
package app.ads2;

import android.content.Context;

import com.google.android.gms.dynamic.ObjectWrapper;

final class AdShowCallback implements SettingsCallback {
    private final AdResponse2 response;
    private final AdLoaderInterface adapter;
    private final boolean rewarded;
    private ListenerSet2 listener;

    AdShowCallback(AdResponse2 response, AdLoaderInterface adapter, boolean rewarded) {
        this.response = response;
        this.adapter = adapter;
        this.rewarded = rewarded;
    }

    final void setListener(ListenerSet2 listener) {
        this.listener = listener;
    }

    @Override
    public final void apply(boolean consentValue, Context context) throws ConsentException {
        try {
            boolean shown = this.rewarded
                    ? this.adapter.canShowRewardedAd(ObjectWrapper.wrap(context))
                    : this.adapter.canShowInterstitialAd(ObjectWrapper.wrap(context));
            if (!shown) {
                throw new ConsentException("Adapter failed to show.");
            }
            if (this.listener != null && this.response.showableImpressionType == 2) {
                this.listener.notifyOnce();
            }
        } catch (ConsentException e) {
            throw e;
        } catch (Throwable th) {
            throw new ConsentException(th);
        }
    }
}
