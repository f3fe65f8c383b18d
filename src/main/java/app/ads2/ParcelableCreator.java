/*
 * Reads an AdSize from a Parcel in safe-parcel form: a header gives the extent of the object's
 * data, then tagged fields are read one by one until that end, each routed by its field id.
 * Because routing is per id, fields may arrive in any order, missing ones keep their defaults and
 * unknown ids are skipped. newArray supplies typed arrays for the Parcelable.Creator contract.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;

public final class ParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is used as the end position of this object's data, both as the loop
        // bound and in finishHeader.
        int beginPos = ParcelReader.beginHeader(parcel);
        // Defaults used when a field id is absent: null for the string and child sizes, 0 for
        // ints, false for flags.
        String adString = null;
        AdSize[] childSizes = null;
        int height = 0;
        int heightPixels = 0;
        boolean isFluid = false;
        int width = 0;
        int widthPixels = 0;
        boolean isNativeAd = false;
        boolean extraFlag2 = false;
        boolean extraFlag1 = false;
        boolean isAdaptive = false;
        boolean extraFlag3 = false;
        boolean extraFlag4 = false;
        boolean extraFlag5 = false;

        while (parcel.dataPosition() < beginPos) {
            // getFieldId extracts the id from each field header so the switch can route the value.
            int field = ParcelReader.readHeaderField(parcel);
            int fieldId = ParcelReader.getFieldId(field);
            switch (fieldId) {
                case 2:
                    adString = ParcelReader.readString(parcel, field);
                    break;
                case 3:
                    height = ParcelReader.readInt(parcel, field);
                    break;
                case 4:
                    heightPixels = ParcelReader.readInt(parcel, field);
                    break;
                case 5:
                    isFluid = ParcelReader.readBoolean(parcel, field);
                    break;
                case 6:
                    width = ParcelReader.readInt(parcel, field);
                    break;
                case 7:
                    widthPixels = ParcelReader.readInt(parcel, field);
                    break;
                case 8:
                    childSizes = ParcelReader.readParcelableArray(
                            parcel, field, AdSize.CREATOR);
                    break;
                case 9:
                    isNativeAd = ParcelReader.readBoolean(parcel, field);
                    break;
                case 10:
                    extraFlag2 = ParcelReader.readBoolean(parcel, field);
                    break;
                case 11:
                    extraFlag1 = ParcelReader.readBoolean(parcel, field);
                    break;
                case 12:
                    isAdaptive = ParcelReader.readBoolean(parcel, field);
                    break;
                case 13:
                    extraFlag3 = ParcelReader.readBoolean(parcel, field);
                    break;
                case 14:
                    extraFlag4 = ParcelReader.readBoolean(parcel, field);
                    break;
                case 15:
                    extraFlag5 = ParcelReader.readBoolean(parcel, field);
                    break;
                // Ids without a case, id 1 among them, go to skipUnknown rather than ending the
                // read.
                default:
                    ParcelReader.skipUnknown(parcel, field);
            }
        }
        // Closes the header with the same end position before the AdSize is built.
        ParcelReader.finishHeader(parcel, beginPos);
        // Arguments follow field ids 2 through 15 in order, so a new field must be added both to
        // the switch and to this call.
        return new AdSize(adString, height, heightPixels, isFluid, width, widthPixels,
                childSizes, isNativeAd, extraFlag2, extraFlag1, isAdaptive, extraFlag3,
                extraFlag4, extraFlag5);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AdSize[size];
    }
}
