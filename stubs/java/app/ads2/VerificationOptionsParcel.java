// Stand-in for the ad SDK's server-side verification options parcel: the
// user id and custom data a rewarded ad reports its reward with, as safe-parcel fields 1 and 2.
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.common.safeparcel.ParcelReader;

public final class VerificationOptionsParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<VerificationOptionsParcel> CREATOR = new Parcelable.Creator<VerificationOptionsParcel>() {
        @Override
        public VerificationOptionsParcel createFromParcel(Parcel parcel) {
            String userId = null;
            String customData = null;
            int end = ParcelReader.readObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                int header = ParcelReader.readHeader(parcel);
                int field = ParcelReader.getFieldId(header);
                if (field == 1) {
                    userId = ParcelReader.readString(parcel, header);
                } else if (field == 2) {
                    customData = ParcelReader.readString(parcel, header);
                } else {
                    ParcelReader.skipField(parcel, header);
                }
            }
            ParcelReader.ensureAtEnd(parcel, end);
            return new VerificationOptionsParcel(userId, customData);
        }

        @Override
        public VerificationOptionsParcel[] newArray(int size) {
            return new VerificationOptionsParcel[size];
        }
    };

    public final String userId;
    public final String customData;

    public VerificationOptionsParcel(String userId, String customData) {
        this.userId = userId;
        this.customData = customData;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.userId, false);
        SafeParcelWriter.writeString(parcel, 2, this.customData, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
