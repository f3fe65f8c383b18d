/*
 * Carries app, package, request and configuration data as a SafeParcelable. writeToParcel gives
 * each field a fixed id from 1 to 11, and CREATOR reads that same layout back. Changing an id or a
 * field's type changes the parcel format on both sides. Every field except videoInfo and debugInfo
 * is final, so those two can still be changed between construction and writing.
 */
package app.ads2;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AdResponseParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AdResponseParcel> CREATOR = new AdRequestInfoCreator();

    public final Bundle extras;
    public final VersionInfo adConfig;
    public final ApplicationInfo applicationInfo;
    public final PackageInfo packageInfo;
    public final String requestId;
    public final String adUnitId;
    public final List<String> clickUrls;
    public final String signature;
    public final boolean useRenderer;
    public QueueInfo videoInfo;
    public String debugInfo;

    /**
     * Parameters follow the same order as the parcel ids, from extras at id 1 to debugInfo at id
     * 11.
     */
    public AdResponseParcel(Bundle bundle, VersionInfo adConfig, ApplicationInfo applicationInfo, String adUnitId, List<String> clickUrls, PackageInfo packageInfo, String signature, boolean useRenderer, String requestId, QueueInfo videoInfo, String debugInfo) {
        this.extras = bundle;
        this.adConfig = adConfig;
        this.adUnitId = adUnitId;
        this.applicationInfo = applicationInfo;
        this.clickUrls = clickUrls;
        this.packageInfo = packageInfo;
        this.signature = signature;
        this.useRenderer = useRenderer;
        this.requestId = requestId;
        this.videoInfo = videoInfo;
        this.debugInfo = debugInfo;
    }

    public final void writeToParcel(Parcel out, int flags) {
        // The returned header position is passed to finishObjectHeader at the end, which fills in
        // the total length once all fields are written.
        int j = SafeParcelWriter.beginObjectHeader(out);
        // With the last argument false, a null value writes no entry for its id, so the reader
        // sees that field as absent.
        SafeParcelWriter.writeBundle(out, 1, this.extras, false);
        // The caller's flags are passed through to each nested Parcelable.
        SafeParcelWriter.writeParcelable(out, 2, this.adConfig, flags, false);
        SafeParcelWriter.writeParcelable(out, 3, this.applicationInfo, flags, false);
        SafeParcelWriter.writeString(out, 4, this.adUnitId, false);
        SafeParcelWriter.writeStringList(out, 5, this.clickUrls, false);
        SafeParcelWriter.writeParcelable(out, 6, this.packageInfo, flags, false);
        SafeParcelWriter.writeString(out, 7, this.signature, false);
        // A primitive boolean, so id 8 is always written, unlike the nullable fields.
        SafeParcelWriter.writeBoolean(out, 8, this.useRenderer);
        SafeParcelWriter.writeString(out, 9, this.requestId, false);
        SafeParcelWriter.writeParcelable(out, 10, this.videoInfo, flags, false);
        SafeParcelWriter.writeString(out, 11, this.debugInfo, false);
        SafeParcelWriter.finishObjectHeader(out, j);
    }
}
