package com.google.android.gms.measurement.internal;

/**
 * Both branches hand over the same property and request; only whether OooO0o0() on the property is
 * null decides which of the two handlers runs.
 */
final class oO0Ooooo implements Runnable {

    final oO000OOo OooOO0o;

    final UserAttributeParcel OooOO0;

    final AppMetadata OooOO0O;

    oO0Ooooo(oO000OOo owner, UserAttributeParcel property, AppMetadata request) {
        this.OooOO0o = owner;
        this.OooOO0 = property;
        this.OooOO0O = request;
    }

    @Override // java.lang.Runnable
    public final void run() {
        oO000OOo.o000OooO(this.OooOO0o).OooO0o0();
        if (this.OooOO0.OooO0o0() == null) {
            oO000OOo.o000OooO(this.OooOO0o).OooOo00(this.OooOO0, this.OooOO0O);
        } else {
            oO000OOo.o000OooO(this.OooOO0o).OooOoO(this.OooOO0, this.OooOO0O);
        }
    }
}
