/*
 * Rebuilds an AdRequestInfoParcel from a Parcel written as a sequence of tagged fields. It first
 * reads the object header, which yields the position where decoding stops. It then loops over
 * field headers: each header's id picks one local variable, the ParcelReader method for that type
 * reads the value, and the loop moves on to the next header. Ids without a case are skipped, so an
 * unrecognised field does not stop decoding. When the end position is reached, all collected
 * values go to the AdRequestInfoParcel constructor in a single call.
 */
package app.ads2;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.common.safeparcel.ParcelReader;

public final class ResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the bound for the loop below, which reads headers only while dataPosition is
        // before it.
        int end = ParcelReader.readObjectHeader(parcel);
        // Every reference field starts as null and keeps that value if its id never appears. A
        // parcel with no fields therefore produces an object built entirely from these defaults
        // and the zero or false primitives below.
        Bundle bundleField2 = null;
        AdRequestParcel adRequestParcel = null;
        AdSize adSize = null;
        String stringField5 = null;
        ApplicationInfo applicationInfo = null;
        PackageInfo packageInfo = null;
        String stringField8 = null;
        String stringField9 = null;
        String stringField10 = null;
        VersionInfo versionInfo = null;
        Bundle bundleField12 = null;
        ArrayList<String> stringListField14 = null;
        Bundle bundleField15 = null;
        String stringField21 = null;
        String stringField26 = null;
        ArrayList<String> stringListField27 = null;
        String stringField28 = null;
        AdOptionsParcel adOptionsParcel = null;
        ArrayList<String> stringListField30 = null;
        String stringField33 = null;
        String iconUrl = null;
        String bannerUrl = null;
        Bundle bundleField44 = null;
        String stringField45 = null;
        IntParcelable intParcelable = null;
        Bundle bundleField48 = null;
        String stringField49 = null;
        String stringField50 = null;
        String stringField51 = null;
        ArrayList<Integer> integerListField53 = null;
        String stringField54 = null;
        ArrayList<String> stringListField55 = null;
        ArrayList<String> stringListField60 = null;
        String stringField61 = null;
        ExtraInfoParcel extraInfoParcel = null;
        String stringField64 = null;
        Bundle bundleField65 = null;
        // As with the references above, the number in each name is the field id that sets it,
        // which is why the declarations are not in id order.
        long longField25 = 0L;
        long longField31 = 0L;
        int intField1 = 0;
        int intField13 = 0;
        boolean booleanField16 = false;
        int intField18 = 0;
        int intField19 = 0;
        float floatField20 = 0.0f;
        float floatField34 = 0.0f;
        boolean booleanField40 = false;
        int intField35 = 0;
        int intField36 = 0;
        boolean booleanField37 = false;
        boolean booleanField38 = false;
        boolean booleanField42 = false;
        int intField43 = 0;
        boolean booleanField47 = false;
        boolean booleanField52 = false;
        int intField56 = 0;
        boolean booleanField57 = false;
        boolean booleanField58 = false;
        boolean booleanField59 = false;
        // Each pass handles exactly one field header. Either a case reads its value and continues,
        // or the id matches no case and the field is skipped.
        while (parcel.dataPosition() < end) {
            // getFieldId extracts the id that the switch tests; the full header is kept because
            // every read and skip call takes it as an argument.
            int fieldHeader = ParcelReader.readFieldHeader(parcel);
            int fieldId = ParcelReader.getFieldId(fieldHeader);
            // Cases are listed from high ids to low, but order does not matter because the switch
            // jumps straight to the matching id. If an id appears twice, the later value
            // overwrites the earlier one.
            switch (fieldId) {
                // Bundle fields use ids 2, 12, 15, 44, 48 and 65, and all are read with
                // readBundle.
                case 65: {
                    bundleField65 = ParcelReader.readBundle(parcel, fieldHeader);
                    continue;
                }
                case 64: {
                    stringField64 = ParcelReader.readString(parcel, fieldHeader);
                    continue;
                }
                // Nested objects are read with the CREATOR of the expected class, here
                // ExtraInfoParcel. Ids 3, 4, 6, 7, 11, 29 and 46 follow the same pattern, each
                // with its own class's CREATOR.
                case 63: {
                    extraInfoParcel = ParcelReader.readParcelable(parcel, fieldHeader, ExtraInfoParcel.CREATOR);
                    continue;
                }
                case 61: {
                    stringField61 = ParcelReader.readString(parcel, fieldHeader);
                    continue;
                }
                // String lists use ids 14, 27, 30, 55 and 60.
                case 60: {
                    stringListField60 = ParcelReader.readStringList(parcel, fieldHeader);
                    continue;
                }
                // Boolean fields use ids 16, 37, 38, 40, 42, 47, 52, 57, 58 and 59.
                case 59: {
                    booleanField59 = ParcelReader.readBoolean(parcel, fieldHeader);
                    continue;
                }
                case 58: {
                    booleanField58 = ParcelReader.readBoolean(parcel, fieldHeader);
                    continue;
                }
                case 57: {
                    booleanField57 = ParcelReader.readBoolean(parcel, fieldHeader);
                    continue;
                }
                // Int fields use ids 1, 13, 18, 19, 35, 36, 43 and 56.
                case 56: {
                    intField56 = ParcelReader.readInt(parcel, fieldHeader);
                    continue;
                }
                case 55: {
                    stringListField55 = ParcelReader.readStringList(parcel, fieldHeader);
                    continue;
                }
                case 54: {
                    stringField54 = ParcelReader.readString(parcel, fieldHeader);
                    continue;
                }
                // Id 53 is the only field read as a list of Integer values.
                case 53: {
                    integerListField53 = ParcelReader.readIntegerList(parcel, fieldHeader);
                    continue;
                }
                case 52: {
                    booleanField52 = ParcelReader.readBoolean(parcel, fieldHeader);
                    continue;
                }
                case 51: {
                    stringField51 = ParcelReader.readString(parcel, fieldHeader);
                    continue;
                }
                case 50: {
                    stringField50 = ParcelReader.readString(parcel, fieldHeader);
                    continue;
                }
                case 49: {
                    stringField49 = ParcelReader.readString(parcel, fieldHeader);
                    continue;
                }
                case 48: {
                    bundleField48 = ParcelReader.readBundle(parcel, fieldHeader);
                    continue;
                }
                case 47: {
                    booleanField47 = ParcelReader.readBoolean(parcel, fieldHeader);
                    continue;
                }
                // Id 46 is decoded with IntParcelable.CREATOR into intParcelable.
                case 46: {
                    intParcelable = ParcelReader.readParcelable(parcel, fieldHeader, IntParcelable.CREATOR);
                    continue;
                }
                case 45: {
                    stringField45 = ParcelReader.readString(parcel, fieldHeader);
                    continue;
                }
                case 44: {
                    bundleField44 = ParcelReader.readBundle(parcel, fieldHeader);
                    continue;
                }
                case 43: {
                    intField43 = ParcelReader.readInt(parcel, fieldHeader);
                    continue;
                }
                case 42: {
                    booleanField42 = ParcelReader.readBoolean(parcel, fieldHeader);
                    continue;
                }
                // Ids 39 and 41 fill iconUrl and bannerUrl and are read with readString, like the
                // other string ids.
                case 41: {
                    bannerUrl = ParcelReader.readString(parcel, fieldHeader);
                    continue;
                }
                case 40: {
                    booleanField40 = ParcelReader.readBoolean(parcel, fieldHeader);
                    continue;
                }
                case 39: {
                    iconUrl = ParcelReader.readString(parcel, fieldHeader);
                    continue;
                }
                case 38: {
                    booleanField38 = ParcelReader.readBoolean(parcel, fieldHeader);
                    continue;
                }
                case 37: {
                    booleanField37 = ParcelReader.readBoolean(parcel, fieldHeader);
                    continue;
                }
                case 36: {
                    intField36 = ParcelReader.readInt(parcel, fieldHeader);
                    continue;
                }
                case 35: {
                    intField35 = ParcelReader.readInt(parcel, fieldHeader);
                    continue;
                }
                // Float fields use ids 20 and 34.
                case 34: {
                    floatField34 = ParcelReader.readFloat(parcel, fieldHeader);
                    continue;
                }
                case 33: {
                    stringField33 = ParcelReader.readString(parcel, fieldHeader);
                    continue;
                }
                // Ids 25 and 31 are the only fields read as long values.
                case 31: {
                    longField31 = ParcelReader.readLong(parcel, fieldHeader);
                    continue;
                }
                case 30: {
                    stringListField30 = ParcelReader.readStringList(parcel, fieldHeader);
                    continue;
                }
                case 29: {
                    adOptionsParcel = ParcelReader.readParcelable(parcel, fieldHeader, AdOptionsParcel.CREATOR);
                    continue;
                }
                case 28: {
                    stringField28 = ParcelReader.readString(parcel, fieldHeader);
                    continue;
                }
                case 27: {
                    stringListField27 = ParcelReader.readStringList(parcel, fieldHeader);
                    continue;
                }
                case 26: {
                    stringField26 = ParcelReader.readString(parcel, fieldHeader);
                    continue;
                }
                case 25: {
                    longField25 = ParcelReader.readLong(parcel, fieldHeader);
                    continue;
                }
                // Ids that have no case, namely 17, 22 to 24, 32 and 62, as well as any id above
                // 65, go to skipUnknownField below.
                case 21: {
                    stringField21 = ParcelReader.readString(parcel, fieldHeader);
                    continue;
                }
                case 20: {
                    floatField20 = ParcelReader.readFloat(parcel, fieldHeader);
                    continue;
                }
                case 19: {
                    intField19 = ParcelReader.readInt(parcel, fieldHeader);
                    continue;
                }
                case 18: {
                    intField18 = ParcelReader.readInt(parcel, fieldHeader);
                    continue;
                }
                case 16: {
                    booleanField16 = ParcelReader.readBoolean(parcel, fieldHeader);
                    continue;
                }
                case 15: {
                    bundleField15 = ParcelReader.readBundle(parcel, fieldHeader);
                    continue;
                }
                case 14: {
                    stringListField14 = ParcelReader.readStringList(parcel, fieldHeader);
                    continue;
                }
                case 13: {
                    intField13 = ParcelReader.readInt(parcel, fieldHeader);
                    continue;
                }
                case 12: {
                    bundleField12 = ParcelReader.readBundle(parcel, fieldHeader);
                    continue;
                }
                case 11: {
                    versionInfo = ParcelReader.readParcelable(parcel, fieldHeader, VersionInfo.CREATOR);
                    continue;
                }
                case 10: {
                    stringField10 = ParcelReader.readString(parcel, fieldHeader);
                    continue;
                }
                case 9: {
                    stringField9 = ParcelReader.readString(parcel, fieldHeader);
                    continue;
                }
                case 8: {
                    stringField8 = ParcelReader.readString(parcel, fieldHeader);
                    continue;
                }
                case 7: {
                    packageInfo = ParcelReader.readParcelable(parcel, fieldHeader, PackageInfo.CREATOR);
                    continue;
                }
                case 6: {
                    applicationInfo = ParcelReader.readParcelable(parcel, fieldHeader, ApplicationInfo.CREATOR);
                    continue;
                }
                case 5: {
                    stringField5 = ParcelReader.readString(parcel, fieldHeader);
                    continue;
                }
                case 4: {
                    adSize = ParcelReader.readParcelable(parcel, fieldHeader, AdSize.CREATOR);
                    continue;
                }
                case 3: {
                    adRequestParcel = ParcelReader.readParcelable(parcel, fieldHeader, AdRequestParcel.CREATOR);
                    continue;
                }
                // Example: a header with id 2 stores a Bundle in bundleField2 and continues the
                // loop, while a header with id 17 matches no case and is passed to
                // skipUnknownField.
                case 2: {
                    bundleField2 = ParcelReader.readBundle(parcel, fieldHeader);
                    continue;
                }
                // Id 1 is the lowest id handled.
                case 1: {
                    intField1 = ParcelReader.readInt(parcel, fieldHeader);
                    continue;
                }
            }
            // Reached only when no case matched, because every case ends in continue; the unknown
            // field is passed over and decoding goes on.
            ParcelReader.skipUnknownField(parcel, fieldHeader);
        }
        // Called once, after the loop, with the end bound taken from the object header.
        ParcelReader.finishHeader(parcel, end);
        // Arguments follow ascending field id, except that booleanField40 comes right after
        // floatField34, ahead of ids 35 to 38. Any change to the constructor must keep this order.
        return new AdRequestInfoParcel(intField1, bundleField2, adRequestParcel, adSize, stringField5, applicationInfo, packageInfo, stringField8, stringField9, stringField10, versionInfo, bundleField12, intField13, stringListField14, bundleField15, booleanField16, intField18, intField19, floatField20, stringField21, longField25, stringField26, stringListField27, stringField28, adOptionsParcel, stringListField30, longField31, stringField33, floatField34, booleanField40, intField35, intField36, booleanField37, booleanField38, iconUrl, bannerUrl, booleanField42, intField43, bundleField44, stringField45, intParcelable, booleanField47, bundleField48, stringField49, stringField50, stringField51, booleanField52, integerListField53, stringField54, stringListField55, intField56, booleanField57, booleanField58, booleanField59, stringListField60, stringField61, extraInfoParcel, stringField64, bundleField65);
    }

    @Override
    public final Object[] newArray(int size) {
        // The array's element type is AdRequestInfoParcel, the type createFromParcel returns. Every
        // slot starts as null.
        return new AdRequestInfoParcel[size];
    }
}
