package analytics.internal;

/**
 * Extension type stored in {@link ExtensionRegistry}.
 */
public final class GeneratedExtension<ContainingType extends MessageLite, Type>
        extends ExtensionLite<ContainingType, Type> {
}
