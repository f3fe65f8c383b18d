/*
 * An unchecked exception whose message is the same fixed text for every instance, whatever
 * argument the constructor receives.
 */
package app.ads2;

import java.util.List;

public final class MissingFieldsException extends RuntimeException {
    private final List<String> missingFields =  null;

    public MissingFieldsException(ContentSource message) {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }
}
