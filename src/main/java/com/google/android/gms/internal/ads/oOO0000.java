package com.google.android.gms.internal.ads;

final class oOO0000 implements Runnable
{
    private final oOo00o00 OooOO0;

    oOO0000(final oOo00o00 owner) {
        this.OooOO0 = owner;
    }

    @Override
    public final void run() {
        // Wraps the loaded notification in a Runnable so whichever executor receives it runs the
        // call.
        this.OooOO0.OooO0OO.OooO0Oo.onAdLoaded();
    }
}
