/*
 * Bridges the untyped MessageLiteBuilder merge methods to typed abstract hooks that concrete
 * builders implement. A message merge is checked against the class of the builder's default
 * instance before it is cast to MessageType. Byte-array merges hand the hooks the whole array, as
 * offset 0 and its full length, with or without an extension registry.
 */
package analytics.internal;

import com.google.android.gms.internal.measurement.AbstractMessageLite;

/**
 * The abstract base class for Message builders; provides some shared functionality.
 *
 */
public abstract class AbstractMessageBuilder<
        MessageType extends AbstractMessageLite<MessageType, BuilderType>,
        BuilderType extends AbstractMessageBuilder<MessageType, BuilderType>>
        implements MessageLiteBuilder {

    protected abstract BuilderType mergeFromMessage(MessageType message);

    public abstract BuilderType mergeFromBytes(byte[] data, int off, int len);

    public abstract BuilderType mergeFromBytesWithRegistry(
            byte[] data, int off, int len, ExtensionRegistry extensionRegistry);

    @SuppressWarnings("unchecked") // See runtime check below.
    @Override
    public final MessageLiteBuilder mergeFrom(MessageLite other) {
        // This check is what makes the unchecked cast below hold. Any other runtime class, and
        // null (which isInstance rejects), ends in IllegalArgumentException rather than a
        // ClassCastException.
        if (!getDefaultInstanceForType().getClass().isInstance(other)) {
            throw new IllegalArgumentException(
                    "mergeFrom(MessageLite) can only merge messages of the same type.");
        }

        return mergeFromMessage((MessageType) other);
    }

    @Override
    public final MessageLiteBuilder mergeFrom(byte[] data) {
        // A 10-byte array becomes mergeFromBytes(data, 0, 10); a null array fails on data.length
        // before the hook runs.
        return mergeFromBytes(data, 0, data.length);
    }

    @Override
    public final MessageLiteBuilder mergeFrom(byte[] data, ExtensionRegistry extensionRegistry) {
        return mergeFromBytesWithRegistry(data, 0, data.length, extensionRegistry);
    }
}
