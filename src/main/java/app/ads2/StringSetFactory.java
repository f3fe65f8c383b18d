/*
 * Provider that wraps the injected string set in a new StringSetBundleSupplier on every get call.
 */
package app.ads2;

import java.util.Set;

public final class StringSetFactory implements Provider3 {
    private final Provider2<Set<String>> provider;

    private StringSetFactory(Provider2<Set<String>> provider) {
        this.provider = provider;
    }

    public static StringSetFactory create(Provider2<Set<String>> provider) {
        return new StringSetFactory(provider);
    }

    /**
     * Static wrapping used by get, and also open to callers that already hold a set and need no
     * provider.
     */
    public static StringSetBundleSupplier wrapStrings(Set<String> set) {
        return new StringSetBundleSupplier(set);
    }

    @Override
    public final Object get() {
        return wrapStrings(this.provider.get());
    }
}
