/*
 * Client-side binder proxy. Each getter sends a numbered transaction with a fresh request parcel,
 * reads a single string from the reply and recycles the reply parcel before returning.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Binder proxy for {@link VersionInfo2}.
 */
public final class ResponseInfoProxy extends RemoteInterfaceBase implements
    VersionInfo2 {

  ResponseInfoProxy(IBinder adapterCreator) {
    super(adapterCreator, "com.google.android.gms.ads.internal.client.IResponseInfo");
  }

  /**
   * Returns the string read from the reply of transaction 1.
   */
  @Override
  public final String getAdapterVersion() {
    Parcel dataReply = this.transactForReply(1, obtainRequestParcel());
    String version = dataReply.readString();
    dataReply.recycle();
    return version;
  }

  /**
   * Follows the same pattern as getAdapterVersion, using transaction 2.
   */
  @Override
  public final String getSdkVersion() {
    Parcel dataReply = this.transactForReply(2, obtainRequestParcel());
    String version = dataReply.readString();
    dataReply.recycle();
    return version;
  }
}
