// Stand-in for the analytics SDK's supplier helpers: a memoizing producer and a fixed one.
package com.google.android.gms.internal.measurement;

import analytics.internal.Producer;

public final class oOO00O_2 {
    private oOO00O_2() {
    }

    public static <T> Producer<T> OooO00o(Producer<T> delegate) {
        return new Producer<T>() {
            private volatile boolean initialized;
            private T value;

            @Override
            public T get() {
                if (!initialized) {
                    synchronized (this) {
                        if (!initialized) {
                            value = delegate.get();
                            initialized = true;
                        }
                    }
                }
                return value;
            }
        };
    }

    public static <T> Producer<T> OooO0O0(T instance) {
        return () -> instance;
    }
}
