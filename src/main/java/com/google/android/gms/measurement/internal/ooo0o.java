package com.google.android.gms.measurement.internal;

final class ooo0o implements Runnable {
    final oO0OO00 OooOO0;

    ooo0o(oO0OO00 tracker) {
        OooOO0 = tracker;
    }

    @Override
    public final void run() {
        // Calls the static helper with an explicit null as the second argument.
        oO0OO00.OooOo0O(OooOO0, null);
    }
}
