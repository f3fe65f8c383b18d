// Stand-in for the analytics SDK's delayed task runner: from the main looper it hands the task to the worker, which runs it.
package com.google.android.gms.measurement.internal;

import android.os.Looper;

final class OooOo_2 implements Runnable {
    private final Oooo000_2 task;
    private final oO000Oo0 provider;

    OooOo_2(Oooo000_2 task, oO000Oo0 provider) {
        this.task = task;
        this.provider = provider;
    }

    @Override
    public final void run() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.provider.OooO00o().OooOoO(this);
            return;
        }
        boolean scheduled = this.task.OooO0o0();
        Oooo000_2.OooO00o(this.task, 0L);
        if (scheduled) {
            this.task.OooO0OO();
        }
    }
}
