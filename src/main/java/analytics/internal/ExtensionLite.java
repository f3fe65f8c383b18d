package analytics.internal;

/**
 * Base type for message extensions.
 */
public class ExtensionLite<ContainingType extends MessageLite, Type> {
}
