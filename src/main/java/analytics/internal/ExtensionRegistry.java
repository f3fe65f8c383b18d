/*
 * Holds extensions keyed by a containing message's default instance, compared by identity, and a
 * field number, and hands out two shared registries. getEmptyRegistry and getFullRegistry both use
 * double-checked locking on the class. The volatile field is first read without a lock, and only
 * if it is null is it re-read and filled inside the synchronized block. Once set, later calls
 * return the same instance without locking.
 */
package analytics.internal;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Registry of extensions keyed by containing message and field number. */
public final class ExtensionRegistry {
    private final Map<ObjectIntKey, GeneratedExtension<?, ?>> extensionsByKey;
    private static volatile ExtensionRegistry emptyRegistry;
    private static volatile ExtensionRegistry fullRegistry;
    /**
     * Built with the boolean constructor, so its map is Collections.emptyMap, which rejects puts.
     */
    static final ExtensionRegistry EMPTY_REGISTRY = new ExtensionRegistry(true);

    ExtensionRegistry() {
        extensionsByKey = new HashMap<ObjectIntKey, GeneratedExtension<?, ?>>();
    }

    ExtensionRegistry(boolean empty) {
        extensionsByKey = Collections.emptyMap();
    }

    /** Returns an empty ExtensionRegistry. */
    public static ExtensionRegistry getEmptyRegistry() {
        ExtensionRegistry result = emptyRegistry;
        if (result == null) {
            synchronized (ExtensionRegistry.class) {
                result = emptyRegistry;
                if (result == null) {
                    result = emptyRegistry = EMPTY_REGISTRY;
                }
            }
        }
        return result;
    }

    /** Returns the registry built by ExtensionLoader, loading it only once. */
    public static ExtensionRegistry getFullRegistry() {
        ExtensionRegistry result = fullRegistry;
        if (result == null) {
            synchronized (ExtensionRegistry.class) {
                result = fullRegistry;
                if (result == null) {
                    // ExtensionLoader.load runs inside the lock only while fullRegistry is still
                    // null; a non-null result is then returned by every later call.
                    result = fullRegistry = ExtensionLoader.load(ExtensionRegistry.class);
                }
            }
        }
        return result;
    }

    public final <ContainingType extends MessageLite>
    GeneratedExtension<ContainingType, ?> findExtensionByNumber(
            final ContainingType containingTypeDefaultInstance, final int fieldNumber) {
        // ObjectIntKey matches the containing instance by identity, so an equal but different
        // message object finds nothing and yields null; the cast to the caller's type is
        // unchecked.
        return (GeneratedExtension<ContainingType, ?>)
                extensionsByKey.get(
                        new ObjectIntKey(containingTypeDefaultInstance, fieldNumber));
    }
}
