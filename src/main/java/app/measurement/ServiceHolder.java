package app.measurement;

import com.google.android.gms.measurement.internal.o0OOOO0o_2;

/**
 * Holds one final delegate reference, set at construction and never reassigned.
 */
public final class ServiceHolder {
    public final o0OOOO0o_2 delegate;

    public ServiceHolder(o0OOOO0o_2 appContext) {
        this.delegate = appContext;
    }
}
