// Stand-in for the ad SDK's parcel that AdConfigCreator reads (AdConfigCreator
// and AdCallbackStub name it AdConfig, which elsewhere is the click signal helper): its fields as
// the creator passes them, written back under the same field ids.
package app.ads2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.common.safeparcel.ParcelWriter;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class AdConfigParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AdConfigParcel> CREATOR = new AdConfigCreator();
    private final int f1;
    private final String s2;
    private final String s3;
    private final List<String> l4;
    private final int f5;
    private final List<String> l6;
    private final long l7;
    private final boolean b8;
    private final long l9;
    private final List<String> l10;
    private final long l11;
    private final int f12;
    private final String s13;
    private final long l14;
    private final String s15;
    private final boolean b18;
    private final String s19;
    private final String s21;
    private final boolean b22;
    private final boolean b23;
    private final boolean b24;
    private final boolean b25;
    private final boolean b26;
    private final LargeParcelTeleporter t28;
    private final String s29;
    private final String s30;
    private final boolean b31;
    private final boolean b32;
    private final AdSettingsParcel t33;
    private final List<String> l34;
    private final List<String> l35;
    private final boolean b36;
    private final ParcelableFlags t37;
    private final boolean b38;
    private final String s39;
    private final List<String> l40;
    private final boolean b42;
    private final String s43;
    private final ClickConfig t44;
    private final String s45;
    private final boolean b46;
    private final boolean b47;
    private final Bundle t48;
    private final boolean b49;
    private final int f50;
    private final boolean b51;
    private final List<String> l52;
    private final boolean b53;
    private final String s54;
    private final String s55;
    private final boolean b56;
    private final boolean b57;

    public AdConfigParcel(int f1, String s2, String s3, List<String> l4, int f5, List<String> l6, long l7,
            boolean b8, long l9, List<String> l10, long l11, int f12, String s13, long l14, String s15,
            boolean b18, String s19, String s21, boolean b22, boolean b23, boolean b24, boolean b25,
            boolean b26, LargeParcelTeleporter t28, String s29, String s30, boolean b31, boolean b32,
            AdSettingsParcel t33, List<String> l34, List<String> l35, boolean b36, ParcelableFlags t37,
            boolean b38, String s39, List<String> l40, boolean b42, String s43, ClickConfig t44,
            String s45, boolean b46, boolean b47, Bundle t48, boolean b49, int f50, boolean b51,
            List<String> l52, boolean b53, String s54, String s55, boolean b56, boolean b57) {
        this.f1 = f1;
        this.s2 = s2;
        this.s3 = s3;
        this.l4 = l4;
        this.f5 = f5;
        this.l6 = l6;
        this.l7 = l7;
        this.b8 = b8;
        this.l9 = l9;
        this.l10 = l10;
        this.l11 = l11;
        this.f12 = f12;
        this.s13 = s13;
        this.l14 = l14;
        this.s15 = s15;
        this.b18 = b18;
        this.s19 = s19;
        this.s21 = s21;
        this.b22 = b22;
        this.b23 = b23;
        this.b24 = b24;
        this.b25 = b25;
        this.b26 = b26;
        this.t28 = t28;
        this.s29 = s29;
        this.s30 = s30;
        this.b31 = b31;
        this.b32 = b32;
        this.t33 = t33;
        this.l34 = l34;
        this.l35 = l35;
        this.b36 = b36;
        this.t37 = t37;
        this.b38 = b38;
        this.s39 = s39;
        this.l40 = l40;
        this.b42 = b42;
        this.s43 = s43;
        this.t44 = t44;
        this.s45 = s45;
        this.b46 = b46;
        this.b47 = b47;
        this.t48 = t48;
        this.b49 = b49;
        this.f50 = f50;
        this.b51 = b51;
        this.l52 = l52;
        this.b53 = b53;
        this.s54 = s54;
        this.s55 = s55;
        this.b56 = b56;
        this.b57 = b57;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, this.f1);
        ParcelWriter.writeString(parcel, 2, this.s2, false);
        ParcelWriter.writeString(parcel, 3, this.s3, false);
        ParcelWriter.writeStringList(parcel, 4, this.l4, false);
        ParcelWriter.writeInt(parcel, 5, this.f5);
        ParcelWriter.writeStringList(parcel, 6, this.l6, false);
        ParcelWriter.writeLong(parcel, 7, this.l7);
        ParcelWriter.writeBoolean(parcel, 8, this.b8);
        ParcelWriter.writeLong(parcel, 9, this.l9);
        ParcelWriter.writeStringList(parcel, 10, this.l10, false);
        ParcelWriter.writeLong(parcel, 11, this.l11);
        ParcelWriter.writeInt(parcel, 12, this.f12);
        ParcelWriter.writeString(parcel, 13, this.s13, false);
        ParcelWriter.writeLong(parcel, 14, this.l14);
        ParcelWriter.writeString(parcel, 15, this.s15, false);
        ParcelWriter.writeBoolean(parcel, 18, this.b18);
        ParcelWriter.writeString(parcel, 19, this.s19, false);
        ParcelWriter.writeString(parcel, 21, this.s21, false);
        ParcelWriter.writeBoolean(parcel, 22, this.b22);
        ParcelWriter.writeBoolean(parcel, 23, this.b23);
        ParcelWriter.writeBoolean(parcel, 24, this.b24);
        ParcelWriter.writeBoolean(parcel, 25, this.b25);
        ParcelWriter.writeBoolean(parcel, 26, this.b26);
        ParcelWriter.writeParcelable(parcel, 28, this.t28, flags, false);
        ParcelWriter.writeString(parcel, 29, this.s29, false);
        ParcelWriter.writeString(parcel, 30, this.s30, false);
        ParcelWriter.writeBoolean(parcel, 31, this.b31);
        ParcelWriter.writeBoolean(parcel, 32, this.b32);
        ParcelWriter.writeParcelable(parcel, 33, this.t33, flags, false);
        ParcelWriter.writeStringList(parcel, 34, this.l34, false);
        ParcelWriter.writeStringList(parcel, 35, this.l35, false);
        ParcelWriter.writeBoolean(parcel, 36, this.b36);
        ParcelWriter.writeParcelable(parcel, 37, this.t37, flags, false);
        ParcelWriter.writeBoolean(parcel, 38, this.b38);
        ParcelWriter.writeString(parcel, 39, this.s39, false);
        ParcelWriter.writeStringList(parcel, 40, this.l40, false);
        ParcelWriter.writeBoolean(parcel, 42, this.b42);
        ParcelWriter.writeString(parcel, 43, this.s43, false);
        ParcelWriter.writeParcelable(parcel, 44, this.t44, flags, false);
        ParcelWriter.writeString(parcel, 45, this.s45, false);
        ParcelWriter.writeBoolean(parcel, 46, this.b46);
        ParcelWriter.writeBoolean(parcel, 47, this.b47);
        ParcelWriter.writeBundle(parcel, 48, this.t48, false);
        ParcelWriter.writeBoolean(parcel, 49, this.b49);
        ParcelWriter.writeInt(parcel, 50, this.f50);
        ParcelWriter.writeBoolean(parcel, 51, this.b51);
        ParcelWriter.writeStringList(parcel, 52, this.l52, false);
        ParcelWriter.writeBoolean(parcel, 53, this.b53);
        ParcelWriter.writeString(parcel, 54, this.s54, false);
        ParcelWriter.writeString(parcel, 55, this.s55, false);
        ParcelWriter.writeBoolean(parcel, 56, this.b56);
        ParcelWriter.writeBoolean(parcel, 57, this.b57);
        ParcelWriter.endHeader(parcel, start);
    }
}
