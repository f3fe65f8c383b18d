/*
 * Holds a Bundle and a NameVersion array and writes them as safe-parcel fields 1 and 2, which
 * BundleArrayCreator reads back through CREATOR.
 */
package app.common.client;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import app.security.cert.NameVersion;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class BundleArrayHolder extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BundleArrayHolder> CREATOR = new BundleArrayCreator();
    Bundle bundle;
    NameVersion[] accessors;

    public BundleArrayHolder() {
    }

    BundleArrayHolder(Bundle bundle, NameVersion[] accessors) {
        this.bundle = bundle;
        this.accessors = accessors;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The header is opened before the fields and finished after them so the object's length
        // gets recorded. Passing false omits a null field, so the reader keeps null.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBundle(parcel, 1, this.bundle, false);
        SafeParcelWriter.writeTypedArray(parcel, 2, this.accessors, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
