/*
 * Reads a safe-parcel encoded object. The header gives the end offset, then tagged fields are read
 * one at a time and dispatched by id, and the collected values feed a single AdResponseParcel
 * constructor call. newArray supplies typed arrays for the Parcelable framework.
 */
package app.ads2;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.common.safeparcel.ParcelReader;

/**
 * Rebuilds an AdResponseParcel from fields with ids 1 to 11, which may come in any order.
 */
public final class AdRequestInfoCreator implements Parcelable.Creator {
     @Override
    public Object createFromParcel(Parcel parcel) {
        // The returned value is the parcel position where this object's data ends, and the loop
        // below stops once the read position reaches it.
        int beginObjectHeader = ParcelReader.readObjectHeader(parcel);
        // Fields absent from the parcel stay null, and useRenderer stays false.
        Bundle bundle = null;
        ArrayList<String> clickUrls = null;
        ApplicationInfo applicationInfo = null;
        PackageInfo packageInfo = null;
        QueueInfo configParcel = null;
        String adUnitId = null;
        String signature = null;
        String requestId = null;
        String debugInfo = null;
        VersionInfo versionInfo = null;

        boolean useRenderer = false;
        while (parcel.dataPosition() < beginObjectHeader) {
            // The header is read first and passed to whichever reader handles its id, and that
            // reader consumes the field's payload.
            int readFieldHeader = ParcelReader.readFieldHeader(parcel);

            // If an id appears twice, the later read overwrites the earlier one; for example, two
            // id-4 fields leave adUnitId holding the second string.
            switch (ParcelReader.getFieldId(readFieldHeader)) {
                case 1:
                    bundle = ParcelReader.readBundle(parcel, readFieldHeader);
                    break;
                case 2:
                    versionInfo = ParcelReader.readParcelable(parcel, readFieldHeader, VersionInfo.CREATOR);
                    break;
                case 3:
                    applicationInfo = ParcelReader.readParcelable(parcel, readFieldHeader, ApplicationInfo.CREATOR);
                    break;
                case 4:
                    adUnitId = ParcelReader.readString(parcel, readFieldHeader);
                    break;
                case 5:
                    clickUrls = ParcelReader.readStringList(parcel, readFieldHeader);
                    break;
                case 6:
                    packageInfo = ParcelReader.readParcelable(parcel, readFieldHeader, PackageInfo.CREATOR);
                    break;
                case 7:
                    signature = ParcelReader.readString(parcel, readFieldHeader);
                    break;
                case 8:
                    useRenderer = ParcelReader.readBoolean(parcel, readFieldHeader);
                    break;
                case 9:
                    requestId = ParcelReader.readString(parcel, readFieldHeader);
                    break;
                case 10:
                    configParcel = ParcelReader.readParcelable(parcel, readFieldHeader, QueueInfo.CREATOR);
                    break;
                case 11:
                    debugInfo = ParcelReader.readString(parcel, readFieldHeader);
                    break;
                default:
                    // Ids outside 1 to 11 are skipped rather than rejected, so parcels written
                    // with extra fields still decode.
                    ParcelReader.skipUnknownField(parcel, readFieldHeader);
                    break;
            }
        }

        // Runs only after the read position has reached the end offset returned by
        // readObjectHeader.
        ParcelReader.finishHeader(parcel, beginObjectHeader);
        // Arguments follow field-id order, 1 through 11, not the order in which the locals were
        // declared, so a new field must be inserted at its id's position.
        return new AdResponseParcel(
                bundle,
                versionInfo,
                applicationInfo,
                adUnitId,
                clickUrls,
                packageInfo,
                signature,
                useRenderer,
                requestId,
                configParcel,
                debugInfo);
    }

    @Override
    public Object[] newArray(int size) {
        return new AdResponseParcel[size];
    }
}
