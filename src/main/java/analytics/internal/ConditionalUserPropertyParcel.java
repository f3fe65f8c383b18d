package analytics.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ConditionalUserPropertyParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ConditionalUserPropertyParcel> CREATOR = new ConditionalUserPropertyParcelCreator();
    public final long creationTime;
    public final boolean active;
    public final String origin;
    public final String name;
    public final String value;
    public final Bundle extras;
    public final String triggerEventName;
    public final long triggerTime;

    /**
     * triggerTime comes second here, not in field order; the creator passes its arguments in this
     * same order.
     */
    public ConditionalUserPropertyParcel(long creationTime, long triggerTime, boolean active, String origin, String name, String value, Bundle params, String triggerEventName) {
        this.creationTime = creationTime;
        this.triggerTime = triggerTime;
        this.active = active;
        this.origin = origin;
        this.name = name;
        this.value = value;
        this.extras = params;
        this.triggerEventName = triggerEventName;
    }

    @Override 
    public final void writeToParcel(Parcel parcel, int flags) {
        // Each field is written with an id; the header start and the finish call enclose them all.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // Ids 1 to 8 must match ConditionalUserPropertyParcelCreator; changing an id breaks
        // reading of parcels already written.
        SafeParcelWriter.writeLong(parcel, 1, this.creationTime);
        SafeParcelWriter.writeLong(parcel, 2, this.triggerTime);
        SafeParcelWriter.writeBoolean(parcel, 3, this.active);
        SafeParcelWriter.writeString(parcel, 4, this.origin, false);
        SafeParcelWriter.writeString(parcel, 5, this.name, false);
        SafeParcelWriter.writeString(parcel, 6, this.value, false);
        SafeParcelWriter.writeBundle(parcel, 7, this.extras, false);
        SafeParcelWriter.writeString(parcel, 8, this.triggerEventName, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

}
