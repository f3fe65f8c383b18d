// Stand-in for the analytics SDK's app metadata parcel: the app a measurement request speaks for.
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AppMetadata extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AppMetadata> CREATOR = new Parcelable.Creator<AppMetadata>() {
        @Override
        public AppMetadata createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String packageName = null;
            String gmpAppId = null;
            String appVersion = null;
            String sessionTag = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        packageName = SafeParcelReader.createString(parcel, header);
                        break;
                    case 2:
                        gmpAppId = SafeParcelReader.createString(parcel, header);
                        break;
                    case 3:
                        appVersion = SafeParcelReader.createString(parcel, header);
                        break;
                    case 4:
                        sessionTag = SafeParcelReader.createString(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new AppMetadata(packageName, gmpAppId, appVersion, sessionTag);
        }

        @Override
        public AppMetadata[] newArray(int size) {
            return new AppMetadata[size];
        }
    };

    public final String packageName;
    public final String gmpAppId;
    public final String appVersion;
    public final String sessionTag;

    AppMetadata(String packageName, String gmpAppId, String appVersion, String sessionTag) {
        this.packageName = packageName;
        this.gmpAppId = gmpAppId;
        this.appVersion = appVersion;
        this.sessionTag = sessionTag;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.packageName, false);
        SafeParcelWriter.writeString(parcel, 2, this.gmpAppId, false);
        SafeParcelWriter.writeString(parcel, 3, this.appVersion, false);
        SafeParcelWriter.writeString(parcel, 4, this.sessionTag, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
