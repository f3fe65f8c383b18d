package ads.search;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class AppSettingsParcelCreator implements Parcelable.Creator<AppSettingsParcel> {
    @Override
    public final AppSettingsParcel createFromParcel(Parcel parcel) {
        // N is the end position of this object; fields are read until the parcel position reaches
        // it.
        int N = ParcelReader.validateObjectHeader(parcel);
        String jSettingsJSON = null;
        boolean enableSignals = false;
        float granularity = 0.0f;
        boolean enableLogging = false;
        boolean enableCache = false;
        boolean enableDebug = false;
        boolean enableAds = false;
        boolean enableTesting = false;
        // Fields absent from the parcel keep these defaults; retryCount stays 0 here, not the -1
        // the public constructor uses.
        int retryCount = 0;

        while (parcel.dataPosition() < N) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 2:
                    enableSignals = ParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    enableAds = ParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    jSettingsJSON = ParcelReader.createString(parcel, header);
                    break;
                case 5:
                    enableDebug = ParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    granularity = ParcelReader.readFloat(parcel, header);
                    break;
                case 7:
                    retryCount = ParcelReader.readInt(parcel, header);
                    break;
                case 8:
                    enableCache = ParcelReader.readBoolean(parcel, header);
                    break;
                case 9:
                    enableLogging = ParcelReader.readBoolean(parcel, header);
                    break;
                case 10:
                    enableTesting = ParcelReader.readBoolean(parcel, header);
                    break;
                // Unknown ids are skipped, so a parcel carrying extra fields still reads.
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }

        // Runs once the loop has consumed every field up to N.
        ParcelReader.ensureAtEnd(parcel, N);
        // Arguments follow the constructor order exactly: cache, logging, then testing.
        return new AppSettingsParcel(enableSignals, enableAds, jSettingsJSON, enableDebug, granularity, retryCount, enableCache, enableLogging, enableTesting);
    }

    @Override
    public final AppSettingsParcel[] newArray(int size) {
        return new AppSettingsParcel[size];
    }
}
