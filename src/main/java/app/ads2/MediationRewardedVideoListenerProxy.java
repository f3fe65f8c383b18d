/*
 * Client-side Binder proxy for a remote rewarded-video mediation listener. Each callback takes a
 * request parcel from the base class, writes its arguments in a fixed order and sends the parcel
 * through transactOneway under its own transaction code. The remote side identifies the call only
 * by that code and reads the arguments back in the same order. Changing a code, or the order in
 * which arguments are written, therefore breaks the exchange with the remote implementation.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class MediationRewardedVideoListenerProxy extends RemoteInterfaceBase implements AdCallback {
  MediationRewardedVideoListenerProxy(IBinder binder) {
    // The proxy is tied to this binder under the given interface descriptor string.
    super(binder, "com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener");
  }

  @Override public final void notifyBundle(Bundle bundle) {
    Parcel parcel = obtainRequestParcel();
    ParcelUtils.writeParcelable(parcel, bundle);
    // Code 12 is the highest in use; codes 1 to 12 each belong to exactly one method of this
    // class.
    transactOneway(12, parcel);
  }

  @Override public final void onLoad(IObjectWrapper wrapper) {
    Parcel parcel = obtainRequestParcel();
    ParcelUtils.writeObjectWrapper(parcel, wrapper);
    transactOneway(5, parcel);
  }

  @Override public final void onClose(IObjectWrapper wrapper) {
    Parcel parcel = obtainRequestParcel();
    ParcelUtils.writeObjectWrapper(parcel, wrapper);
    transactOneway(6, parcel);
  }

  /**
   * Code 9. The error code is written after the wrapper, so the receiver must read the wrapper
   * first and then the int.
   */
  @Override public final void onError(IObjectWrapper wrapper, int errorCode) {
    Parcel parcel = obtainRequestParcel();
    ParcelUtils.writeObjectWrapper(parcel, wrapper);
    parcel.writeInt(errorCode);
    transactOneway(9, parcel);
  }

  @Override public final void onExpand(IObjectWrapper wrapper) {
    Parcel parcel = obtainRequestParcel();
    ParcelUtils.writeObjectWrapper(parcel, wrapper);
    transactOneway(8, parcel);
  }

  @Override public final void onResize(IObjectWrapper wrapper) {
    Parcel parcel = obtainRequestParcel();
    ParcelUtils.writeObjectWrapper(parcel, wrapper);
    transactOneway(10, parcel);
  }

  @Override public final void onShow(IObjectWrapper wrapper) {
    Parcel parcel = obtainRequestParcel();
    ParcelUtils.writeObjectWrapper(parcel, wrapper);
    transactOneway(11, parcel);
  }

  @Override public final void onHide(IObjectWrapper wrapper) {
    Parcel parcel = obtainRequestParcel();
    ParcelUtils.writeObjectWrapper(parcel, wrapper);
    transactOneway(1, parcel);
  }

  /**
   * Code 2. As in onError, the int comes after the wrapper.
   */
  @Override public final void onCode(IObjectWrapper wrapper, int code) {
    Parcel parcel = obtainRequestParcel();
    ParcelUtils.writeObjectWrapper(parcel, wrapper);
    parcel.writeInt(code);
    transactOneway(2, parcel);
  }

  @Override public final void onReady(IObjectWrapper wrapper) {
    Parcel parcel = obtainRequestParcel();
    ParcelUtils.writeObjectWrapper(parcel, wrapper);
    transactOneway(4, parcel);
  }

  /**
   * Code 7. The payload parcelable follows the wrapper.
   */
  @Override public final void onPayload(IObjectWrapper wrapper, RewardInfo payload) {
    Parcel parcel = obtainRequestParcel();
    ParcelUtils.writeObjectWrapper(parcel, wrapper);
    ParcelUtils.writeParcelable(parcel, payload);
    transactOneway(7, parcel);
  }

  @Override public final void onDismiss(IObjectWrapper wrapper) {
    Parcel parcel = obtainRequestParcel();
    ParcelUtils.writeObjectWrapper(parcel, wrapper);
    transactOneway(3, parcel);
  }
}
