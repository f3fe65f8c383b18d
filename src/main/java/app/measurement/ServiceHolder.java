/*
 * Holds one Scion reference, set at construction in a public final field.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.Scion;

public final class ServiceHolder {
    public final Scion delegate;

    public ServiceHolder(Scion scion) {
        this.delegate = scion;
    }
}
