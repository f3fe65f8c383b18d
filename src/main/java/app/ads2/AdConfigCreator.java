/*
 * Reads an AdConfigParcel back from a parcel. createFromParcel first finds where the object ends,
 * then walks the field headers one by one. It stores each known field in a local named for its id,
 * skips the rest, and passes all the locals to the AdConfigParcel constructor. newArray supplies
 * typed arrays for the Parcelable.Creator contract. The class has no fields, so nothing carries
 * over from one read to the next.
 */
package app.ads2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.common.safeparcel.ParcelReader;

/**
 * Rebuilds an AdConfigParcel from a parcel written as numbered fields. Each field id maps to exactly one
 * constructor argument.
 */
public final class AdConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is an absolute data position. The loop below reads only while dataPosition() is
        // before it, so fields of whatever follows this object in the parcel are not consumed
        // here.
        int end = ParcelReader.readObjectEnd(parcel);
        // A field missing from the parcel keeps its default here: 0, false or null. The created
        // AdConfigParcel gets that default.
        int f1 = 0, f5 = 0, f12 = 0;
        // Each local's numeric suffix is its field id: s13 is filled by case 13 and goes into the
        // constructor slot after f12. Keep the suffix, the case and the argument position in step
        // when adding a field.
        String s2 = null, s3 = null, s13 = null, s15 = null, s19 = null, s21 = null, s29 = null, s30 = null, s39 = null, s43 = null, s45 = null, s54 = null, s55 = null;
        ArrayList<String> l4 = null, l6 = null, l10 = null;
        long l7 = 0, l9 = 0, l11 = 0, l14 = 0;
        boolean b8 = false, b18 = false, b22 = false, b23 = false, b24 = false, b25 = false, b26 = false, b31 = false, b32 = false, b36 = false, b38 = false, b42 = false, b46 = false, b47 = false, b49 = false, b51 = false, b53 = false, b56 = false, b57 = false;
        LargeParcelTeleporter t28 = null;
        AdSettingsParcel t33 = null;
        ArrayList<String> l34 = null, l35 = null, l40 = null;
        ParcelableFlags t37 = null;
        ClickConfig t44 = null;
        Bundle t48 = null;
        int f50 = 0;
        ArrayList<String> l52 = null;
        // If the same id appears twice, the later value overwrites the earlier one, because each
        // case simply assigns.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            // Ids 16, 17, 20, 27 and 41 have no case. A field with one of those ids falls to
            // default, and its value never reaches the constructor.
            switch (ParcelReader.getFieldId(header)) {
                case 1: f1 = ParcelReader.readInt(parcel, header); break;
                case 2: s2 = ParcelReader.readString(parcel, header); break;
                case 3: s3 = ParcelReader.readString(parcel, header); break;
                case 4: l4 = ParcelReader.readStringList(parcel, header); break;
                case 5: f5 = ParcelReader.readInt(parcel, header); break;
                case 6: l6 = ParcelReader.readStringList(parcel, header); break;
                case 7: l7 = ParcelReader.readLong(parcel, header); break;
                case 8: b8 = ParcelReader.readBoolean(parcel, header); break;
                case 9: l9 = ParcelReader.readLong(parcel, header); break;
                case 10: l10 = ParcelReader.readStringList(parcel, header); break;
                case 11: l11 = ParcelReader.readLong(parcel, header); break;
                case 12: f12 = ParcelReader.readInt(parcel, header); break;
                case 13: s13 = ParcelReader.readString(parcel, header); break;
                case 14: l14 = ParcelReader.readLong(parcel, header); break;
                case 15: s15 = ParcelReader.readString(parcel, header); break;
                case 18: b18 = ParcelReader.readBoolean(parcel, header); break;
                case 19: s19 = ParcelReader.readString(parcel, header); break;
                case 21: s21 = ParcelReader.readString(parcel, header); break;
                case 22: b22 = ParcelReader.readBoolean(parcel, header); break;
                case 23: b23 = ParcelReader.readBoolean(parcel, header); break;
                case 24: b24 = ParcelReader.readBoolean(parcel, header); break;
                case 25: b25 = ParcelReader.readBoolean(parcel, header); break;
                case 26: b26 = ParcelReader.readBoolean(parcel, header); break;
                // Nested objects at ids 28, 33, 37 and 44 are rebuilt through their own class's
                // CREATOR, so their inner layout is decoded there, not in this switch.
                case 28: t28 = ParcelReader.readParcelable(parcel, header, LargeParcelTeleporter.CREATOR); break;
                case 29: s29 = ParcelReader.readString(parcel, header); break;
                case 30: s30 = ParcelReader.readString(parcel, header); break;
                case 31: b31 = ParcelReader.readBoolean(parcel, header); break;
                case 32: b32 = ParcelReader.readBoolean(parcel, header); break;
                case 33: t33 = ParcelReader.readParcelable(parcel, header, AdSettingsParcel.CREATOR); break;
                case 34: l34 = ParcelReader.readStringList(parcel, header); break;
                case 35: l35 = ParcelReader.readStringList(parcel, header); break;
                case 36: b36 = ParcelReader.readBoolean(parcel, header); break;
                case 37: t37 = ParcelReader.readParcelable(parcel, header, ParcelableFlags.CREATOR); break;
                case 38: b38 = ParcelReader.readBoolean(parcel, header); break;
                case 39: s39 = ParcelReader.readString(parcel, header); break;
                case 40: l40 = ParcelReader.readStringList(parcel, header); break;
                case 42: b42 = ParcelReader.readBoolean(parcel, header); break;
                case 43: s43 = ParcelReader.readString(parcel, header); break;
                case 44: t44 = ParcelReader.readParcelable(parcel, header, ClickConfig.CREATOR); break;
                case 45: s45 = ParcelReader.readString(parcel, header); break;
                case 46: b46 = ParcelReader.readBoolean(parcel, header); break;
                case 47: b47 = ParcelReader.readBoolean(parcel, header); break;
                case 48: t48 = ParcelReader.readBundle(parcel, header); break;
                case 49: b49 = ParcelReader.readBoolean(parcel, header); break;
                case 50: f50 = ParcelReader.readInt(parcel, header); break;
                case 51: b51 = ParcelReader.readBoolean(parcel, header); break;
                case 52: l52 = ParcelReader.readStringList(parcel, header); break;
                case 53: b53 = ParcelReader.readBoolean(parcel, header); break;
                case 54: s54 = ParcelReader.readString(parcel, header); break;
                case 55: s55 = ParcelReader.readString(parcel, header); break;
                case 56: b56 = ParcelReader.readBoolean(parcel, header); break;
                case 57: b57 = ParcelReader.readBoolean(parcel, header); break;
                // Unknown ids are skipped, not rejected, so a parcel with extra fields still
                // yields an AdConfigParcel.
                default: ParcelReader.skipField(parcel, header);
            }
        }
        // Called with the same end once the loop has stopped, that is, after the last field header
        // before end has been handled.
        ParcelReader.ensureFullyRead(parcel, end);
        // Argument order must match the AdConfigParcel constructor. Many neighbouring arguments share a
        // type, so a swap still compiles and goes unnoticed.
        return new AdConfigParcel(f1, s2, s3, l4, f5, l6, l7, b8, l9, l10, l11, f12, s13, l14, s15, b18, s19, s21, b22, b23, b24, b25, b26, t28, s29, s30, b31, b32, t33, l34, l35, b36, t37, b38, s39, l40, b42, s43, t44, s45, b46, b47, t48, b49, f50, b51, l52, b53, s54, s55, b56, b57);
    }

    /**
     * Returns an AdConfigParcel[] whose slots are all null, which Parcelable.Creator needs when
     * reading arrays of this type.
     */
    @Override
    public final Object[] newArray(int size) {
        return new AdConfigParcel[size];
    }
}
