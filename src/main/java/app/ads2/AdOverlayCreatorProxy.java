/*
 * Sends a wrapped object across a Binder to the remote overlay creator and returns the binder that
 * comes back. The constructor fixes the interface descriptor. getBinder writes the wrapper into a
 * request parcel, makes transaction code 1, reads one strong binder from the reply and then
 * recycles the reply.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Binder proxy. The descriptor passed to RemoteInterfaceBase must match the interface the remote side
 * expects.
 */
public final class AdOverlayCreatorProxy extends RemoteInterfaceBase implements ChannelInterface {

  AdOverlayCreatorProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.overlay.client.IAdOverlayCreator");
  }

  @Override
  public final IBinder getBinder(IObjectWrapper iObjectWrapper) {
    Parcel obtainRequestParcel = obtainRequestParcel();
    ParcelUtils.writeObjectWrapper(obtainRequestParcel, iObjectWrapper);
    Parcel transactForReply = transactForReply(1, obtainRequestParcel);
    IBinder readStrongBinder = transactForReply.readStrongBinder();
    // The binder is read before recycling because the reply parcel cannot be read after it is
    // recycled.
    transactForReply.recycle();
    return readStrongBinder;
  }

}
