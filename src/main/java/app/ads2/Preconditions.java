/*
 * Static guard helpers that throw an unchecked exception when a condition fails. The value checks
 * return their input unchanged when it passes.
 */
package app.ads2;

import android.text.TextUtils;

public final class Preconditions {
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static String checkNotEmpty(String string) {
        // TextUtils.isEmpty is true for null and for zero length, so both throw.
        if (!TextUtils.isEmpty(string)) {
            return string;
        }
        throw new IllegalArgumentException();
    }

    public static <T> T checkNotNull(T reference) {
        // getClass is called only for its side effect: a null reference throws
        // NullPointerException here.
        reference.getClass();
        return reference;
    }

    public static void checkState(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /**
     * Valid only when 0 <= index < bound. For example, index=3 with bound=3 throws.
     */
    public static int checkElementIndex(int index, int size, int bound) {
        if (index >= 0 && index < bound) {
            return index;
        }
        throw new IndexOutOfBoundsException();
    }
}
