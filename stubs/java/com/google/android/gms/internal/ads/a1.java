// Stand-in for the ad SDK's executors helper: guava's direct executor and
// listening decorator.
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class a1 {
    private a1() {
    }

    public static Executor OooO0OO() {
        return MoreExecutors.directExecutor();
    }

    public static ListeningExecutorService OooO0O0(ExecutorService executor) {
        return MoreExecutors.listeningDecorator(executor);
    }
}
