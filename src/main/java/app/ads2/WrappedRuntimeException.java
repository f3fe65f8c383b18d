/*
 * An unchecked wrapper whose cause is the given throwable, which may be null.
 */
package app.ads2;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class WrappedRuntimeException extends RuntimeException {
    public WrappedRuntimeException(@NullableDecl Throwable t) {
        super(t);
    }
}
