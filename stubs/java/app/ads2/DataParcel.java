package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

// Stand-in for the ad SDK's parcel that DataParcelCreator reads: its seven fields, written under the same ids.
public final class DataParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<DataParcel> CREATOR = new DataParcelCreator();
    private final int field1;
    private final int field2;
    private final int field3;
    private final int field4;
    private final String field5;
    private final int field6;
    private final int field7;

    DataParcel(int field1, int field2, int field3, int field4, String field5, int field6, int field7) {
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
        this.field6 = field6;
        this.field7 = field7;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.field1);
        SafeParcelWriter.writeInt(parcel, 2, this.field2);
        SafeParcelWriter.writeInt(parcel, 3, this.field3);
        SafeParcelWriter.writeInt(parcel, 4, this.field4);
        SafeParcelWriter.writeString(parcel, 5, this.field5, false);
        SafeParcelWriter.writeInt(parcel, 6, this.field6);
        SafeParcelWriter.writeInt(parcel, 7, this.field7);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
