// Stand-in for the analytics SDK's supplier helpers: a memoizing producer and a fixed one.
package com.google.android.gms.internal.measurement;

import analytics.internal.Producer;

public final class Suppliers {
    private Suppliers() {
    }

    public static <T> Producer<T> memoize(Producer<T> delegate) {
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

    public static <T> Producer<T> ofInstance(T instance) {
        return () -> instance;
    }
}
