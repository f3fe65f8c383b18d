// Stand-in for the parcel in field 33 of the ad config parcel (not in the first commit;
// AdConfigCreator reads it as AdSettings.CREATOR, but AdSettings is the request's settings, not a
// parcel). Its fields are not in the first commit, so it reads past them and writes none.
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;
import app.common.safeparcel.ParcelWriter;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class AdSettingsParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AdSettingsParcel> CREATOR = new Parcelable.Creator<AdSettingsParcel>() {
        @Override
        public AdSettingsParcel createFromParcel(Parcel parcel) {
            int end = ParcelReader.readObjectEnd(parcel);
            while (parcel.dataPosition() < end) {
                ParcelReader.skipField(parcel, ParcelReader.readFieldHeader(parcel));
            }
            ParcelReader.ensureFullyRead(parcel, end);
            return new AdSettingsParcel();
        }

        @Override
        public AdSettingsParcel[] newArray(int size) {
            return new AdSettingsParcel[size];
        }
    };

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter.endHeader(parcel, ParcelWriter.beginHeader(parcel));
    }
}
