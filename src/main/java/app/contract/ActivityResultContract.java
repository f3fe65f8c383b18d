package app.contract;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

public abstract class ActivityResultContract<I, O> {
    public abstract Intent createIntent(Context context, @SuppressLint({"UnknownNullness"}) I input);

    /**
     * Returns null unless a subclass overrides it; a non-null SynchronousResult may still wrap a
     * null value, so "no synchronous result" and "a synchronous result of null" are different
     * cases.
     */
    public SynchronousResult<O> getSynchronousResult(Context context, @SuppressLint({"UnknownNullness"}) I input) {
        return null;
    }

    @SuppressLint({"UnknownNullness"})
    public abstract O parseResult(int resultCode, Intent intent);

    /**
     * Immutable holder for one value of type T, which is set once in the constructor.
     */
    public static final class SynchronousResult<T> {
        @SuppressLint({"UnknownNullness"})
        private final T value;

        public SynchronousResult(@SuppressLint({"UnknownNullness"}) T t) {
            this.value = t;
        }

        @SuppressLint({"UnknownNullness"})
        public T getValue() {
            return this.value;
        }
    }
}
