// Stand-in for the analytics SDK's extension registry loader: no generated extensions exist here.
package analytics.internal;

final class ExtensionLoader {
    static ExtensionRegistry load(Class<ExtensionRegistry> registryClass) {
        return ExtensionRegistry.EMPTY_REGISTRY;
    }
}
