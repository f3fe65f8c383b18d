/*
 * Weak reference to a Throwable that compares by the referent's identity rather than by equals. It
 * is used as a map key so that suppression records do not keep exceptions alive.
 */
package app.util.base;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

final class IdentityWeakReference extends WeakReference<Throwable> {

    // Identity hash code of the referenced throwable.
    private final int identityHash;

    public IdentityWeakReference(Throwable exception, ReferenceQueue<Throwable> queue) {
        super(exception, queue);
        if (exception == null) {
            throw new NullPointerException("The referent cannot be null");
        }
        // The hash is stored at construction so it stays the same after the referent is collected.
        // This lets a cleared reference still find its own map entry.
        identityHash = System.identityHashCode(exception);
    }

    @Override
    public final boolean equals(Object o) {
        // Only exact IdentityWeakReference instances compare equal. Two references match only when
        // their stored hashes match and get() returns the same object. Two cleared references with
        // equal hashes therefore compare equal, because both return null.
        if ((o == null) || o.getClass() != IdentityWeakReference.class) {
            return false;
        }
        if (this == o) {
            return true;
        }

        IdentityWeakReference ref = (IdentityWeakReference) o;
        return ((this.identityHash != ref.identityHash) ? 
                   false 
                 : 
                   this.get() == ref.get()
               );
    }

    @Override
    public final int hashCode() {
        return identityHash;
    }
}
