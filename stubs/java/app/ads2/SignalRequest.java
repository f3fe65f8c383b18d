package app.ads2;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

// Stand-in for the ad SDK's request to the GASS signal service: version, architecture, app id and ad unit id, written as safe-parcel fields 1 to 4 in that order.
public final class SignalRequest extends AbstractSafeParcelable {
    private final int versionCode;
    private final CpuArchitecture architecture;
    private final String appId;
    private final String adUnitId;

    public SignalRequest(int versionCode, CpuArchitecture architecture, String appId, String adUnitId) {
        this.versionCode = versionCode;
        this.architecture = architecture;
        this.appId = appId;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int position = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, this.versionCode);
        SafeParcelWriter.writeInt(dest, 2, this.architecture.getCount());
        SafeParcelWriter.writeString(dest, 3, this.appId, false);
        SafeParcelWriter.writeString(dest, 4, this.adUnitId, false);
        SafeParcelWriter.finishObjectHeader(dest, position);
    }
}
