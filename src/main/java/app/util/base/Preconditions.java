/*
 * Null checks that return their argument, so they can be used inline, and a null-safe equality
 * test.
 */
package app.util.base;

import org.checkerframework.checker.nullness.compatqual.NonNullDecl;

public final class Preconditions {
    @NonNullDecl
    public static <T> T checkNotNull(@NonNullDecl T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * The name goes into the exception's message.
     */
    public static <T> T checkNotNull(T reference, String name) {
        if (reference == null) {
            // The message reads "<name> == null", for example "url == null".
            throw new NullPointerException(name + " == null");
        }
        return reference;
    }

    public static <T> T checkNotNullValue(T reference, String name) {
        return checkNotNull(reference, name);
    }

    /**
     * Two nulls are equal. A non-null first value decides through its own equals, so equal("a",
     * null) is false.
     */
    public static boolean equal(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
