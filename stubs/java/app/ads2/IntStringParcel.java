package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

// Stand-in for the ad SDK's parcel of three ints and two strings: written with the field ids IntStringParcelCreator reads.
public final class IntStringParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<IntStringParcel> CREATOR = new IntStringParcelCreator();
    public final int value1;
    public final int value2;
    public final int value5;
    public final String text3;
    public final String text4;

    public IntStringParcel(int value1, int value2, int value5, String text3, String text4) {
        this.value1 = value1;
        this.value2 = value2;
        this.value5 = value5;
        this.text3 = text3;
        this.text4 = text4;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int position = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, this.value1);
        SafeParcelWriter.writeInt(dest, 2, this.value2);
        SafeParcelWriter.writeString(dest, 3, this.text3, false);
        SafeParcelWriter.writeString(dest, 4, this.text4, false);
        SafeParcelWriter.writeInt(dest, 5, this.value5);
        SafeParcelWriter.finishObjectHeader(dest, position);
    }
}
