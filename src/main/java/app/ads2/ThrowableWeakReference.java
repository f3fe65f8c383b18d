/*
 * Weak reference to a Throwable meant for hash-based lookup: it stores the referent's identity
 * hash at creation, so hashCode stays the same after the Throwable is collected.
 */
package app.ads2;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

final class ThrowableWeakReference extends WeakReference<Throwable> {
        private final int identityHash;

        public ThrowableWeakReference(Throwable r, ReferenceQueue<Throwable> q) {
            super(r, q);
            // The check runs after super, but it still rejects null before any identity hash is
            // taken.
            if (r == null) {
                throw new NullPointerException("The referent cannot be null");
            }
            this.identityHash = System.identityHashCode(r);
        }

        @Override // java.lang.Object
        public final boolean equals(Object o2) {
            if (o2 == null || o2.getClass() != ThrowableWeakReference.class) {
                return false;
            }
            if (this == o2) {
                return true;
            }
            ThrowableWeakReference ref = (ThrowableWeakReference) o2;
            // Both cached hashes and current referents must match; a cleared reference never
            // equals a live one, while two cleared ones with the same cached hash compare equal.
            if (this.identityHash != ref.identityHash || get() != ref.get()) {
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            return this.identityHash;
        }
    }
