// Stand-in for the analytics SDK's event parcel: an event's name, parameters, origin and time.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class EventParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<EventParcel> CREATOR = new Parcelable.Creator<EventParcel>() {
        @Override
        public EventParcel createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String name = null;
            Bundle params = null;
            String origin = null;
            long timestamp = 0;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        name = SafeParcelReader.createString(parcel, header);
                        break;
                    case 2:
                        params = SafeParcelReader.createBundle(parcel, header);
                        break;
                    case 3:
                        origin = SafeParcelReader.createString(parcel, header);
                        break;
                    case 4:
                        timestamp = SafeParcelReader.readLong(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new EventParcel(name, params, origin, timestamp);
        }

        @Override
        public EventParcel[] newArray(int size) {
            return new EventParcel[size];
        }
    };

    public final String name;
    public final Bundle params;
    public final String origin;
    public final long timestamp;

    EventParcel(String name, Bundle params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.name, false);
        SafeParcelWriter.writeBundle(parcel, 2, this.params, false);
        SafeParcelWriter.writeString(parcel, 3, this.origin, false);
        SafeParcelWriter.writeLong(parcel, 4, this.timestamp);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
