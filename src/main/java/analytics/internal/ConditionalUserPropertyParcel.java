/*
 * Immutable value object holding version data, identifiers and an extras bundle, written to a
 * Parcel as a safe-parcel object whose fields carry ids 1 to 8.
 * ConditionalUserPropertyParcelCreator reads the same ids back. The constructor, the writer and
 * the creator must agree on ids and argument order, or values land in the wrong fields.
 */
package analytics.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ConditionalUserPropertyParcel extends AbstractSafeParcelable {
    /**
     * The platform uses this to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ConditionalUserPropertyParcel> CREATOR = new ConditionalUserPropertyParcelCreator();
    public final long clientVersion;
    public final boolean localModuleNewer;
    public final String appId;
    public final String origin;
    public final String customAppId;
    public final Bundle extras;
    public final String resourcePackageName;
    public final long moduleVersion;

    /**
     * moduleVersion comes second here, not in field order; the creator passes its arguments in this
     * same order.
     */
    public ConditionalUserPropertyParcel(long clientVersion, long moduleVersion, boolean localModuleNewer, String appId, String origin, String customAppId, Bundle params, String resourcePackageName) {
        this.clientVersion = clientVersion;
        this.moduleVersion = moduleVersion;
        this.localModuleNewer = localModuleNewer;
        this.appId = appId;
        this.origin = origin;
        this.customAppId = customAppId;
        this.extras = params;
        this.resourcePackageName = resourcePackageName;
    }

    @Override 
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned header position lets finishObjectHeader fill in the object's total length
        // once all fields are written.
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeLong(parcel, 1, this.clientVersion);
        SafeParcelWriter.writeLong(parcel, 2, this.moduleVersion);
        SafeParcelWriter.writeBoolean(parcel, 3, this.localModuleNewer);
        // With false here, a null value is left out of the parcel rather than written, so the
        // reader keeps its default of null.
        SafeParcelWriter.writeString(parcel, 4, this.appId, false);
        SafeParcelWriter.writeString(parcel, 5, this.origin, false);
        SafeParcelWriter.writeString(parcel, 6, this.customAppId, false);
        SafeParcelWriter.writeBundle(parcel, 7, this.extras, false);
        SafeParcelWriter.writeString(parcel, 8, this.resourcePackageName, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

}
