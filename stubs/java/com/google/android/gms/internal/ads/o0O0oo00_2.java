package com.google.android.gms.internal.ads;

import app.ads2.uz0;

// Stand-in for the ad SDK's o0O0oo00_2: built by PairProviderFactory2
// from an od and a uz0, and bound with an executor (ExecutorWrapperFactory, 2, 3,
// SchedulerFactory2, WorkerFactory) into listener sets. It keeps its two dependencies and takes
// no events: no caller here reads a member of it.
public final class o0O0oo00_2 {
    private final od first;
    private final uz0 second;

    public o0O0oo00_2(od first, uz0 second) {
        this.first = first;
        this.second = second;
    }
}
