package com.google.android.gms.internal.ads;

import app.ads2.ParcelableAdInfo;

final class oOO00000 implements Runnable
{
    private final ParcelableAdInfo OooOO0O;
    private final oOo00o00 OooOO0;

    oOO00000(final oOo00o00 owner, final ParcelableAdInfo error) {
        this.OooOO0 = owner;
        this.OooOO0O = error;
    }

    @Override
    public final void run() {
        // Only the numeric code is passed on; the rest of the error is dropped.
        this.OooOO0.OooO0OO.OooO0Oo.onAdFailedToLoad(this.OooOO0O.code);
    }
}
