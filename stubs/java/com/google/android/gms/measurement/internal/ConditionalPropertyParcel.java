// Stand-in for the analytics SDK's conditional user property parcel: a property set for an app by an origin.
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ConditionalPropertyParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ConditionalPropertyParcel> CREATOR = new Parcelable.Creator<ConditionalPropertyParcel>() {
        @Override
        public ConditionalPropertyParcel createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String packageName = null;
            String origin = null;
            UserAttributeParcel property = null;
            boolean active = false;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        packageName = SafeParcelReader.createString(parcel, header);
                        break;
                    case 2:
                        origin = SafeParcelReader.createString(parcel, header);
                        break;
                    case 3:
                        property = SafeParcelReader.createParcelable(parcel, header, UserAttributeParcel.CREATOR);
                        break;
                    case 4:
                        active = SafeParcelReader.readBoolean(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new ConditionalPropertyParcel(packageName, origin, property, active);
        }

        @Override
        public ConditionalPropertyParcel[] newArray(int size) {
            return new ConditionalPropertyParcel[size];
        }
    };

    public final String packageName;
    public final String origin;
    public final UserAttributeParcel property;
    public final boolean active;

    ConditionalPropertyParcel(String packageName, String origin, UserAttributeParcel property, boolean active) {
        this.packageName = packageName;
        this.origin = origin;
        this.property = property;
        this.active = active;
    }

    ConditionalPropertyParcel(ConditionalPropertyParcel other) {
        this(other.packageName, other.origin, other.property, other.active);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.packageName, false);
        SafeParcelWriter.writeString(parcel, 2, this.origin, false);
        SafeParcelWriter.writeParcelable(parcel, 3, this.property, flags, false);
        SafeParcelWriter.writeBoolean(parcel, 4, this.active);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
