package com.google.android.gms.measurement.internal;

import android.content.Context;

import com.google.android.gms.common.util.Clock;

/**
 * Gives implementers the Context, a Clock and three further shared objects.
 */
interface ScionServices {
    o0OOO0OO_2 OooO00o();

    o0O0oo0o_2 OooO0O0();

    Clock OooO0OO();

    OooO0O0_2 OooO0Oo();

    Context OooO0o();
}
