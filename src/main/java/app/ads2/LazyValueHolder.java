/*
 * Keeps a content value and a cached byte form of it, filling whichever side is missing on demand.
 * Reads use double-checked locking on this holder with volatile fields, while swapValue replaces
 * the value and drops the cached bytes so they are rebuilt on the next getBytes.
 */
package app.ads2;

/** Holds a value whose bytes are produced on demand. */
public class LazyValueHolder {
    private static final com.google.android.gms.internal.ads.i8 registry = com.google.android.gms.internal.ads.i8.getEmptyRegistry();

    private com.google.android.gms.internal.ads.o7 delayedBytes;

    private volatile ContentSource value;
    private volatile com.google.android.gms.internal.ads.o7 memoizedBytes;

    /**
     * Installs newValue only when no value is present, and then marks the cached bytes as the
     * EMPTY constant; an existing value is kept and returned unchanged.
     */
    private final ContentSource ensureValue(final ContentSource newValue) {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    try {
                        // Never thrown; keeps the catch clause below reachable.
                        if (false) {
                            throw (com.google.android.gms.internal.ads.u8) null;
                        }
                        value = newValue;
                        memoizedBytes = com.google.android.gms.internal.ads.o7.EMPTY;

                    } catch (com.google.android.gms.internal.ads.u8 e) {
                        value = newValue;
                        memoizedBytes = com.google.android.gms.internal.ads.o7.EMPTY;
                    }
                }
            }
        }
        return value;
    }

    /**
     * Returns the cached bytes if set; otherwise, under the lock, builds them from the value's
     * input buffer, or uses EMPTY when there is no value, and caches the result.
     */
    public final com.google.android.gms.internal.ads.o7 getBytes() {
        if (memoizedBytes != null) {
            return memoizedBytes;
        }
        synchronized (this) {
            if (memoizedBytes != null) {
                return memoizedBytes;
            }
            if (value == null) {
                memoizedBytes = com.google.android.gms.internal.ads.o7.EMPTY;
            } else {
                memoizedBytes = value.getInputBuffer();
            }
            return memoizedBytes;
        }
    }

    /**
     * Prefers the cached bytes' size, then the value's own size, and reports 0 when neither is
     * set.
     */
    public final int getSerializedSize() {
        if (memoizedBytes != null) {
            return memoizedBytes.size();
        }
        if (value != null) {
            return value.getSize();
        }

        return 0;
    }

    /**
     * Returns the previous value, which may be null.
     */
    public final ContentSource swapValue(final ContentSource newValue) {
        ContentSource previous = value;
        delayedBytes = null;
        memoizedBytes = null;
        value = newValue;
        return previous;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LazyValueHolder)) {
            return false;
        }

        LazyValueHolder other = (LazyValueHolder) o;
        ContentSource value1 = value;
        ContentSource value2 = other.value;
        if (value1 == null && value2 == null) { // both are null => compare the bytes
            return getBytes().equals(other.getBytes());
        } else if (value1 != null && value2 != null) { // both are non-null => values are comparable
            return value1.equals(value2);
        } else if (value1 != null) { // one of them is non-null, fill in the other value and compare
            return value1.equals(
                    other.ensureValue(value1.getLiteMessage()));
        } else {
            return ensureValue(value2.getLiteMessage())
                    .equals(value2);
        }
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals, which may judge holders equal by value in
        // one case and by bytes in another.
        return 1;
    }
}
