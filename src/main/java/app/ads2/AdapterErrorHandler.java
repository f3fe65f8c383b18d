/*
 * Failure transformer that logs a warning with the adapter message and maps any Throwable input to
 * null.
 */
package app.ads2;

final class AdapterErrorHandler implements Transformer {

    private final String message;


    AdapterErrorHandler(String message) {
        this.message = message;
    }

    @Override
    public final Object apply(Object obj) {
        String strValueOf = String.valueOf(message);
        Throwable ignored = (Throwable) obj;

        // An empty message logs just the bare prefix.
        AdLog.warn(strValueOf.length() != 0 ? "Error calling adapter: ".concat(strValueOf) : new String("Error calling adapter: "));

        return null;
    }
}
