/*
 * Declares a Binder service for loading ads or getting ad info from a request parcel, reporting
 * clicks, impressions and errors on a response, and sending signals.
 */
package app.ads2;

import android.os.IInterface;

public interface AdService extends IInterface {
    void loadAd(AdRequestInfoParcel request, RequestCallback callback);

    ServiceResponse getAdInfo(AdRequestInfoParcel request);

    void reportClick(AdResponseParcel info, IAdAssetListener result);

    void reportImpression(AdResponseParcel info, IAdAssetListener result);

    void reportError(AdResponseParcel info, IAdAssetListener result);

    void sendSignals(String signals, IAdAssetListener result);
}
