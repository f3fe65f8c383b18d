/*
 * Wraps an Error as the cause of a new Error. The cause may be null.
 */
package app.ads2;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class WrappedError extends Error {
    public WrappedError(@NullableDecl Error error) {
        super(error);
    }
}
