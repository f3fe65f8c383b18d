package analytics.internal;

import com.google.android.gms.internal.measurement.ByteString;

/**
 * Lite equivalent of Message.
 * Provides an interface for all lite protobufs.
 */
public interface MessageLite extends MessageLiteOrBuilder {

    void setMetadata(com.google.android.gms.internal.measurement.MessageMetadata metadata);

    /**
     * Get the number of bytes required to encode this message.
     */
    int getSerializedSize();

    /**
     * Unlike toBuilder, the returned builder does not start from this message's values.
     */
    MessageLiteBuilder newBuilderForType();

    /** Construct a new Builder for building a message of the same type. */
    MessageLiteBuilder toBuilder();

    ByteString getUnknownFields();

}
