// Stand-in for the ad SDK's adapter version parcel: the major, minor and
// micro version of a mediation adapter or its SDK, sent across the adapter binder as fields 1-3.
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;
import app.common.safeparcel.ParcelWriter;

import com.google.android.gms.ads.mediation.VersionInfo;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class AdapterVersion extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AdapterVersion> CREATOR = new Parcelable.Creator<AdapterVersion>() {
        @Override
        public AdapterVersion createFromParcel(Parcel parcel) {
            int end = ParcelReader.readObjectEnd(parcel);
            int major = 0;
            int minor = 0;
            int micro = 0;
            while (parcel.dataPosition() < end) {
                int header = ParcelReader.readFieldHeader(parcel);
                switch (ParcelReader.getFieldId(header)) {
                    case 1: major = ParcelReader.readInt(parcel, header); break;
                    case 2: minor = ParcelReader.readInt(parcel, header); break;
                    case 3: micro = ParcelReader.readInt(parcel, header); break;
                    default: ParcelReader.skipField(parcel, header);
                }
            }
            ParcelReader.ensureFullyRead(parcel, end);
            return new AdapterVersion(major, minor, micro);
        }

        @Override
        public AdapterVersion[] newArray(int size) {
            return new AdapterVersion[size];
        }
    };

    private final int major;
    private final int minor;
    private final int micro;

    AdapterVersion(int major, int minor, int micro) {
        this.major = major;
        this.minor = minor;
        this.micro = micro;
    }

    /**
     * A missing version gives 0.0.0.
     */
    public static AdapterVersion create(VersionInfo versionInfo) {
        if (versionInfo == null) {
            return new AdapterVersion(0, 0, 0);
        }
        return new AdapterVersion(versionInfo.getMajorVersion(), versionInfo.getMinorVersion(), versionInfo.getMicroVersion());
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, this.major);
        ParcelWriter.writeInt(parcel, 2, this.minor);
        ParcelWriter.writeInt(parcel, 3, this.micro);
        ParcelWriter.endHeader(parcel, start);
    }
}
