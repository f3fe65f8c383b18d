package analytics.internal;

import com.google.android.gms.internal.measurement.InvalidProtocolBufferException;

/**
 * Thrown when a protocol message being parsed had an invalid wire type.
 */
public final class InvalidWireTypeException extends InvalidProtocolBufferException {
    public InvalidWireTypeException(String description) {
        super(description);
    }
}
