package analytics.internal;

/**
 * Common interface of messages and their builders.
 */
public interface MessageLiteOrBuilder {

    /** Get an instance of the type with no fields set. */
    MessageLite getDefaultInstanceForType();
}
