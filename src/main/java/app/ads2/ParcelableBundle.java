/*
 * Safe-parcelable carrier of a name and a Bundle, written as field 1 (string) and field 2 (bundle)
 * inside one begin/end block; CREATOR is a ParcelCreator instance.
 */
package app.ads2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import app.common.safeparcel.ParcelWriter;

public final class ParcelableBundle extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ParcelableBundle> CREATOR = new ParcelCreator();
    public final String name;
    public final Bundle extras;

    public ParcelableBundle(String name, Bundle extras) {
        this.name = name;
        this.extras = extras;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned by begin is passed to end to close this block; the field ids 1 and
        // 2 must match what the reading side expects.
        int position = ParcelWriter.begin(parcel);
        ParcelWriter.writeString(parcel, 1, name, false);
        ParcelWriter.writeBundle(parcel, 2, extras, false);
        ParcelWriter.end(parcel, position);
    }
}
