package analytics.internal;

/**
 * Lite equivalent of Builder.
 *
 */
public interface MessageLiteBuilder extends Cloneable, MessageLiteOrBuilder {
    /** Get an instance of the type with the same properties as this builder. */
    MessageLite build();

    /** Merge {@code other} into the message being built. */
    MessageLiteBuilder mergeFrom(MessageLite other);

    /**
     * Works like the registry overload but without extensions, reading the whole array.
     */
    MessageLiteBuilder mergeFrom(byte[] data);

    /**
     * Parse {@code data} as a message of this type and merge it with the message
     */
    MessageLiteBuilder mergeFrom(byte[] data, ExtensionRegistry extensionRegistry);
}
