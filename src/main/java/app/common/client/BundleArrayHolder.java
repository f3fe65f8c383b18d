package app.common.client;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.common.parcel.AbstractSafeParcelable;
import app.security.cert.NameVersion;
import app.common.parcel.ParcelWriter;

/**
 * Parcelable pair of a Bundle and a NameVersion array. BundleArrayCreator reads it back.
 */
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
        int start = ParcelWriter.beginObjectHeader(parcel);
        // Field ids 1 and 2 must stay in step with the ids BundleArrayCreator reads.
        ParcelWriter.writeBundle(parcel, 1, this.bundle, false);
        ParcelWriter.writeTypedArray(parcel, 2, this.accessors, i, false);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
