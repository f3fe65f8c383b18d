package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Looper;

public final class oOOOoo00 {
    private final Context OooO00o;
    private final Looper OooO0O0;

    public oOOOoo00(Context context, Looper looper) {
        this.OooO00o = context;
        this.OooO0O0 = looper;
    }

    /**
     * Builds a blocked-impression event with a background reason and the given detail. It then
     * sends it over a new one-shot connection on the stored looper.
     */
    public final void OooO00o(String detail) {
        f event = (f) (q8) f.Oooo0o0().OooOOoo(this.OooO00o.getPackageName()).OooOOo(f.OooO0O0_2.BLOCKED_IMPRESSION).OooOOo0(b.Oooo0O0().OooOOo(detail).OooOOo0(b.OooO00o_2.BLOCKED_REASON_BACKGROUND)).o00O0O();
        new oOo0o00(this.OooO00o, this.OooO0O0, event).OooO0O0();
    }
}
