/*
 * Null checks that throw NullPointerException, with or without a message, or an
 * IllegalStateException naming the given class followed by " must be set". The first two return
 * the checked argument.
 */
package app.ads2;

public final class Preconditions2
{
	public static <T> T checkNotNull(T arg) {
        if (arg == null) {
            throw new NullPointerException();
        } else {
            return arg;
        }
    }

    public static <T> T checkNotNullWithMessage(T arg, String message) {
        if (arg == null) {
            throw new NullPointerException(message);
        } else {
            return arg;
        }
    }

    public static <T> void checkIsSet(T value, Class<T> callerKlass) {
        if (value != null) {
            return;
        }

        String valueType = callerKlass.getCanonicalName();
        throw new IllegalStateException(String.valueOf(valueType).concat(" must be set"));
    }
}
