/*
 * Client-side Binder proxy for the remote settings manager named by the descriptor passed to
 * RemoteInterfaceBase. Each method takes a request parcel from obtainRequestParcel, writes its
 * arguments in the order the remote side reads them, and sends the parcel under a fixed
 * transaction code. getVersionString is the only call that waits for a reply. The others use
 * transactOneway and return without a result.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class MobileAdsSettingsProxy extends RemoteInterfaceBase implements MobileAdsSettingsApi {
  MobileAdsSettingsProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
  }

  @Override
  public final String getVersionString() {
    Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
    Parcel transactForReply = transactForReply(9, obtainAndWriteInterfaceToken);
    String readString = transactForReply.readString();
    // The reply is recycled once the string has been read, so nothing may read from it afterward.
    transactForReply.recycle();
    return readString;
  }

  @Override
  public final void initialize() {
    transactOneway(1, obtainRequestParcel());
  }

  @Override
  public final void setCallback(AdInfoListListener listener) {
    Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
    ParcelUtils.writeInterface(obtainAndWriteInterfaceToken, listener);
    transactOneway(12, obtainAndWriteInterfaceToken);
  }

  @Override
  public final void registerAdapterCreator(IAdStorage storage) {
    Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
    ParcelUtils.writeInterface(obtainAndWriteInterfaceToken, storage);
    transactOneway(11, obtainAndWriteInterfaceToken);
  }

  @Override
  public final void registerWrapper(String str, IObjectWrapper wrapper) {
    Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
    // The string is written before the wrapper, and the remote side must read them in that same
    // order.
    obtainAndWriteInterfaceToken.writeString(str);
    ParcelUtils.writeInterface(obtainAndWriteInterfaceToken, wrapper);
    transactOneway(6, obtainAndWriteInterfaceToken);
  }

  @Override
  public final void applySettings(SettingsParcel sink) {
    Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
    ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, sink);
    transactOneway(14, obtainAndWriteInterfaceToken);
  }
}
