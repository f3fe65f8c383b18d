package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Looper;

public final class BlockedImpressionReporter {
    private final Context context;
    private final Looper looper;

    public BlockedImpressionReporter(Context context, Looper looper) {
        this.context = context;
        this.looper = looper;
    }

    /**
     * Builds a blocked-impression event with a background reason and the given detail. It then
     * sends it over a new one-shot connection on the stored looper.
     */
    public final void report(String detail) {
        f event = (f) (q8) f.newBuilder().setPackageName(this.context.getPackageName()).setType(f.OooO0O0_2.BLOCKED_IMPRESSION).setDetail(b.newBuilder().setDetail(detail).setReason(b.OooO00o_2.BLOCKED_REASON_BACKGROUND)).build();
        new GassEventSender(this.context, this.looper, event).connect();
    }
}
