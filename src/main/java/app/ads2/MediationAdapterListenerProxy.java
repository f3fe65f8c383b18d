/*
 * Client-side binder proxy that turns each mediation listener callback into a one-way transaction
 * on the given IBinder. Every method obtains a request parcel, writes its arguments in a fixed
 * order and sends it under its own transaction code. The receiving side must use the same code and
 * read the arguments in the same order, or the values are misread. Being one-way, no method waits
 * for or reads a reply.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class MediationAdapterListenerProxy extends RemoteInterfaceBase implements AdCallbackStub {

  MediationAdapterListenerProxy(IBinder iBinder) {
    // The binder and interface descriptor are handed to the base class, which the transactions
    // below go through.
    super(iBinder, "com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
  }

  @Override
  public final void onAdLoaded() {
    // Calls without arguments send an empty request parcel, so only the code tells them apart; for
    // example, 1 is a loaded ad and 4 is a click.
    transactOneway(1, obtainRequestParcel());
  }

  @Override
  public final void onAdFailedToLoad(int errorCode) {
    Parcel obtainRequestParcel = obtainRequestParcel();
    // The error code is the only payload, written as an int.
    obtainRequestParcel.writeInt(errorCode);
    transactOneway(3, obtainRequestParcel);
  }

  @Override
  public final void onAppEvent(String type, String data) {
    // Two strings go in order, type then data. Swapping the writes swaps them on the receiving
    // side.
    Parcel obtainRequestParcel = obtainRequestParcel();
    obtainRequestParcel.writeString(type);
    obtainRequestParcel.writeString(data);
    transactOneway(9, obtainRequestParcel);
  }

  @Override
  public final void onAdClosed() {
    transactOneway(6, obtainRequestParcel());
  }

  @Override
  public final void onAdOpened() {
    transactOneway(5, obtainRequestParcel());
  }

  @Override
  public final void onAdClicked() {
    transactOneway(4, obtainRequestParcel());
  }

  @Override
  public final void onAdImpression() {
    transactOneway(8, obtainRequestParcel());
  }

  @Override
  public final void onAdInfo(Bundle bundle) {
    Parcel obtainRequestParcel = obtainRequestParcel();
    // The bundle is written through the shared parcelable helper under code 19.
    ParcelUtils.writeParcelable(obtainRequestParcel, bundle);
    transactOneway(19, obtainRequestParcel);
  }

  @Override
  public final void onAdLeftApplication() {
    transactOneway(2, obtainRequestParcel());
  }

  @Override
  public final void onVideoEnd() {
    transactOneway(15, obtainRequestParcel());
  }

  @Override
  public final void onVideoStart() {
    transactOneway(20, obtainRequestParcel());
  }

  @Override
  public final void onRequestUrl(String uri) {
    Parcel obtainRequestParcel = obtainRequestParcel();
    // The URI string is the only payload.
    obtainRequestParcel.writeString(uri);
    transactOneway(12, obtainRequestParcel);
  }

  @Override
  public final void onAdResponse(CustomTemplateAd responseHandle, String adUnitId) {
    Parcel obtainRequestParcel = obtainRequestParcel();
    // The handle is written before the ad unit id, and the receiver must read them in that order.
    ParcelUtils.writeStrongInterface(obtainRequestParcel, responseHandle);
    obtainRequestParcel.writeString(adUnitId);
    transactOneway(10, obtainRequestParcel);
  }

  @Override
  public final void onRewardCount(int count) {
    Parcel obtainRequestParcel = obtainRequestParcel();
    // The count is the only payload, written as an int.
    obtainRequestParcel.writeInt(count);
    transactOneway(17, obtainRequestParcel);
  }

  @Override
  public final void onAdConfig(AdConfigParcel configParcel) {
    Parcel obtainRequestParcel = obtainRequestParcel();
    // The config parcel is written through the same parcelable helper used for bundles.
    ParcelUtils.writeParcelable(obtainRequestParcel, configParcel);
    transactOneway(14, obtainRequestParcel);
  }

  @Override
  public final void onAdCode(int code, String message) {
    Parcel obtainRequestParcel = obtainRequestParcel();
    // The int code goes before the message string.
    obtainRequestParcel.writeInt(code);
    obtainRequestParcel.writeString(message);
    transactOneway(22, obtainRequestParcel);
  }

  @Override
  public final void onVideoPause() {
    transactOneway(18, obtainRequestParcel());
  }

  @Override
  public final void onVideoPlay() {
    transactOneway(13, obtainRequestParcel());
  }

  @Override
  public final void onAdRequest(AdServiceInterface impressionProxy) {
    Parcel obtainRequestParcel = obtainRequestParcel();
    // The service is sent as a binder interface, not copied as data.
    ParcelUtils.writeStrongInterface(obtainRequestParcel, impressionProxy);
    transactOneway(7, obtainRequestParcel);
  }

  @Override
  public final void onAdUnitId(String adUnitId) {
    Parcel obtainRequestParcel = obtainRequestParcel();
    obtainRequestParcel.writeString(adUnitId);
    transactOneway(21, obtainRequestParcel);
  }

  @Override
  public final void onAdSignal() {
    transactOneway(11, obtainRequestParcel());
  }

  @Override
  public final void onAdReward(RewardItem namedEntry) {
    Parcel obtainRequestParcel = obtainRequestParcel();
    // The reward item is sent as a binder interface, so the receiver gets a handle rather than a
    // copy of its fields.
    ParcelUtils.writeStrongInterface(obtainRequestParcel, namedEntry);
    transactOneway(16, obtainRequestParcel);
  }
}
