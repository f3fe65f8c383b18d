// Stand-in for the analytics SDK's user property parcel: a name and a string, long or double value.
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class UserAttributeParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<UserAttributeParcel> CREATOR = new Parcelable.Creator<UserAttributeParcel>() {
        @Override
        public UserAttributeParcel createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String name = null;
            long timestamp = 0;
            String stringValue = null;
            Long longValue = null;
            Double doubleValue = null;
            String origin = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        name = SafeParcelReader.createString(parcel, header);
                        break;
                    case 2:
                        timestamp = SafeParcelReader.readLong(parcel, header);
                        break;
                    case 3:
                        stringValue = SafeParcelReader.createString(parcel, header);
                        break;
                    case 4:
                        longValue = SafeParcelReader.readLongObject(parcel, header);
                        break;
                    case 5:
                        doubleValue = SafeParcelReader.readDoubleObject(parcel, header);
                        break;
                    case 6:
                        origin = SafeParcelReader.createString(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            Object value = stringValue != null ? stringValue : longValue != null ? (Object) longValue : doubleValue;
            return new UserAttributeParcel(name, timestamp, value, origin);
        }

        @Override
        public UserAttributeParcel[] newArray(int size) {
            return new UserAttributeParcel[size];
        }
    };

    public final String name;
    public final long timestamp;
    public final String stringValue;
    public final Long longValue;
    public final Double doubleValue;
    public final String origin;

    /**
     * In this stub, a value of any type other than String, Long, Integer, Double or Float leaves
     * all three value fields null. The SDK's parcel throws IllegalArgumentException for an
     * unsupported value type.
     */
    UserAttributeParcel(String name, long timestamp, Object value, String origin) {
        this.name = name;
        this.timestamp = timestamp;
        this.stringValue = value instanceof String ? (String) value : null;
        this.longValue = value instanceof Long ? (Long) value : value instanceof Integer ? Long.valueOf(((Integer) value).longValue()) : null;
        this.doubleValue = value instanceof Double ? (Double) value : value instanceof Float ? Double.valueOf(((Float) value).doubleValue()) : null;
        this.origin = origin;
    }

    public final Object getValue() {
        if (this.stringValue != null) {
            return this.stringValue;
        }
        return this.longValue != null ? (Object) this.longValue : this.doubleValue;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.name, false);
        SafeParcelWriter.writeLong(parcel, 2, this.timestamp);
        SafeParcelWriter.writeString(parcel, 3, this.stringValue, false);
        SafeParcelWriter.writeLongObject(parcel, 4, this.longValue, false);
        SafeParcelWriter.writeDoubleObject(parcel, 5, this.doubleValue, false);
        SafeParcelWriter.writeString(parcel, 6, this.origin, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
