/*
 * Client proxy for the remote IOmid binder interface named in the constructor. Every method
 * follows one pattern: get a request parcel, write the arguments in a fixed order, then send it
 * with a transaction code. The remote side reads values in the same order, so the write order and
 * each code must not change. Methods returning void use transactOneway and read no reply;
 * isAvailable, createSessionWithPartner and getVersion use transactForReply, read one value, and
 * recycle the reply parcel before returning.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class OmidServiceProxy extends RemoteInterfaceBase implements MediationService {
  OmidServiceProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.omid.IOmid");
  }

  @Override
  public final void registerView(IObjectWrapper objectWrapper, IObjectWrapper objectWrapper2) {
    Parcel obtainRequestParcel = obtainRequestParcel();
    ParcelUtils.writeWrapper(obtainRequestParcel, objectWrapper);
    ParcelUtils.writeWrapper(obtainRequestParcel, objectWrapper2);
    // One-way call with code 5; the caller does not wait for a result from the remote side.
    transactOneway(5, obtainRequestParcel);
  }

  @Override
  public final void finishSession(IObjectWrapper objectWrapper) {
    Parcel obtainRequestParcel = obtainRequestParcel();
    ParcelUtils.writeWrapper(obtainRequestParcel, objectWrapper);
    transactOneway(4, obtainRequestParcel);
  }

  @Override
  public final void startSession(IObjectWrapper objectWrapper) {
    Parcel obtainRequestParcel = obtainRequestParcel();
    ParcelUtils.writeWrapper(obtainRequestParcel, objectWrapper);
    transactOneway(7, obtainRequestParcel);
  }

  @Override
  public final boolean isAvailable(IObjectWrapper objectWrapper) {
    Parcel obtainRequestParcel = obtainRequestParcel();
    ParcelUtils.writeWrapper(obtainRequestParcel, objectWrapper);
    // Code 2; the reply holds one boolean, read through ParcelUtils.readBoolean.
    Parcel transactForReply = transactForReply(2, obtainRequestParcel);
    boolean readBoolean = ParcelUtils.readBoolean(transactForReply);
    // Recycled only after the value is read, because a recycled parcel must not be read again.
    transactForReply.recycle();
    return readBoolean;
  }

  @Override
  public final IObjectWrapper createSessionWithPartner(String str, IObjectWrapper objectWrapper, String str2, String str3, String str4, String str5) {
    Parcel obtainRequestParcel = obtainRequestParcel();
    obtainRequestParcel.writeString(str);
    ParcelUtils.writeWrapper(obtainRequestParcel, objectWrapper);
    obtainRequestParcel.writeString(str2);
    obtainRequestParcel.writeString(str3);
    obtainRequestParcel.writeString(str4);
    obtainRequestParcel.writeString(str5);
    Parcel transactForReply = transactForReply(9, obtainRequestParcel);
    // The reply holds a strong binder, turned back into an IObjectWrapper by the standard
    // Stub.asInterface.
    IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(transactForReply.readStrongBinder());
    transactForReply.recycle();
    return asInterface;
  }

  @Override
  public final void addFriendlyObstruction(IObjectWrapper objectWrapper, IObjectWrapper objectWrapper2) {
    Parcel obtainRequestParcel = obtainRequestParcel();
    ParcelUtils.writeWrapper(obtainRequestParcel, objectWrapper);
    ParcelUtils.writeWrapper(obtainRequestParcel, objectWrapper2);
    transactOneway(8, obtainRequestParcel);
  }

  @Override
  public final String getVersion() {
    // The request carries no arguments; only the interface parcel from obtainRequestParcel is sent
    // with code 6.
    Parcel transactForReply = transactForReply(6, obtainRequestParcel());
    String readString = transactForReply.readString();
    transactForReply.recycle();
    return readString;
  }
}
