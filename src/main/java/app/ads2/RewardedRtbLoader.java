/*
 * Loads rewarded ads through a remote adapter and builds the objects that show them. loadAd
 * forwards the bid response, the data as a string, the request info and the wrapped context to the
 * adapter. fetchAd builds a show callback and asks the factory for the ad, then links the pieces
 * together. holder.adapter must be an AdLoaderInterface, and holder.listener must be an
 * AdCallbackStub for loadAd and an AdResultNotifier for fetchAd; otherwise the casts throw
 * ClassCastException.
 */
package app.ads2;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class RewardedRtbLoader implements AdLoader {

  private final Context context;
  private final AdLoader2 adFactory;

  public RewardedRtbLoader(Context context, AdLoader2 adFactory) {
    this.context = context;
    this.adFactory = adFactory;
  }

  @Override
  public final void loadAd(FieldPair pair, AdResponse2 response, AdapterListenerHolder holder) {
    // The watermark is set as custom data before either load call, so the adapter has it when
    // loading starts.
    try {
      ((AdLoaderInterface) holder.adapter).setCustomData(response.watermark);
      // eventTracker.value equal to IntConstants.ONE picks the plain rewarded load; any other
      // value picks the rewarded interstitial load.
      if (pair.primary.delegate.eventTracker.value == IntConstants.ONE) {
        ((AdLoaderInterface) holder.adapter).loadRewardedAd(response.bidResponse,
                response.data.toString(),
                pair.primary.delegate.adRequestInfo, ObjectWrapper.wrap(context),
                new WebViewCallbackAdapter(this, holder), (AdCallbackStub) holder.listener);
      } else {
        ((AdLoaderInterface) holder.adapter).loadRewardedInterstitialAd(response.bidResponse,
                response.data.toString(),
                pair.primary.delegate.adRequestInfo, ObjectWrapper.wrap(context),
                new WebViewCallbackAdapter(this, holder), (AdCallbackStub) holder.listener);
      }
    } catch (RemoteException e) {
      // A RemoteException is only logged, so a failed load reports nothing to the caller of
      // loadAd.
      AdsLogger.verbose("Remote exception loading a rewarded RTB ad",
              e);
    }
  }

  @Override
  public final Object fetchAd(FieldPair pair, AdResponse2 response,
                               AdapterListenerHolder holder) {
    // The callback is created before the ad exists, which is why its listener is attached
    // afterwards from the creation result.
    AdShowCallback callback = new AdShowCallback(response, (AdLoaderInterface) holder.adapter, true);
    AdCreationResult result = this.adFactory.createAdRequest(new AdSettings(pair, response, holder.tag), new AdViewHelper(callback));
    // The logger and the result delegate come from the same AdCreationResult, and only the
    // settings object is returned.
    callback.setListener(result.getLogger());
    ((AdResultNotifier) holder.listener).setDelegate(result.getResult());
    return result.getSettings();
  }
}
