package ads.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AppSettingsParcelCreator implements Parcelable.Creator<AppSettingsParcel> {
    @Override
    public final AppSettingsParcel createFromParcel(Parcel parcel) {
        // N is the end position of this object; fields are read until the parcel position reaches
        // it.
        int N = SafeParcelReader.validateObjectHeader(parcel);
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
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    enableSignals = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    enableAds = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    jSettingsJSON = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    enableDebug = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    granularity = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 7:
                    retryCount = SafeParcelReader.readInt(parcel, header);
                    break;
                case 8:
                    enableCache = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 9:
                    enableLogging = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 10:
                    enableTesting = SafeParcelReader.readBoolean(parcel, header);
                    break;
                // Unknown ids are skipped, so a parcel carrying extra fields still reads.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }

        // Runs once the loop has consumed every field up to N.
        SafeParcelReader.ensureAtEnd(parcel, N);
        // Arguments follow the constructor order exactly: cache, logging, then testing.
        return new AppSettingsParcel(enableSignals, enableAds, jSettingsJSON, enableDebug, granularity, retryCount, enableCache, enableLogging, enableTesting);
    }

    @Override
    public final AppSettingsParcel[] newArray(int size) {
        return new AppSettingsParcel[size];
    }
}
