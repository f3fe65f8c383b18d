package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

// Stand-in for the ad SDK's IOnCustomClickListener binder proxy: sends the call CustomClickListenerStub takes, under its code 1, the ad's binder before the asset name.
final class CustomClickListenerProxy extends RemoteInterfaceBase implements CustomClickListener {
    CustomClickListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
    }

    @Override
    public final void onCustomClick(CustomTemplateAd customTemplateAd, String str) {
        Parcel parcel = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(parcel, customTemplateAd);
        parcel.writeString(str);
        transactOneway(1, parcel);
    }
}
