package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

// Stand-in for the ad SDK's parcel in field 63 of the ad request info:
// its fields are not in the first commit, so it is read and written as an object with none.
public final class ExtraInfoParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ExtraInfoParcel> CREATOR = new Parcelable.Creator<ExtraInfoParcel>() {
        @Override
        public ExtraInfoParcel createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new ExtraInfoParcel();
        }

        @Override
        public ExtraInfoParcel[] newArray(int size) {
            return new ExtraInfoParcel[size];
        }
    };

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
