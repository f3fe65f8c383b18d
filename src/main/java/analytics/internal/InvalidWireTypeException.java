package analytics.internal;

import com.google.android.gms.internal.measurement.o0O000_2;

/**
 * Thrown when a protocol message being parsed had an invalid wire type.
 */
public final class InvalidWireTypeException extends o0O000_2 {
    public InvalidWireTypeException(String description) {
        super(description);
    }
}
