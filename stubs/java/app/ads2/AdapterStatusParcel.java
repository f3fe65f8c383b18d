package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

// Stand-in for the ad SDK's adapter status parcel: one adapter's entry
// in the initialization status list, in the fields ResultParcelCreator reads.
public final class AdapterStatusParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AdapterStatusParcel> CREATOR = new ResultParcelCreator();
    public final String name;
    public final boolean flag;
    public final int value;
    public final String description;

    public AdapterStatusParcel(String name, boolean flag, int value, String description) {
        this.name = name;
        this.flag = flag;
        this.value = value;
        this.description = description;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, this.name, false);
        SafeParcelWriter.writeBoolean(dest, 2, this.flag);
        SafeParcelWriter.writeInt(dest, 3, this.value);
        SafeParcelWriter.writeString(dest, 4, this.description, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
