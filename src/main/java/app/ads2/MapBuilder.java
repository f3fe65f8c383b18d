/*
 * Collects key-to-provider entries through ProviderMapBuilder, and build wraps the accumulated
 * providers map in an ImmutableMapFactory.
 */
package app.ads2;

public final class MapBuilder<K, V> extends ProviderMapBuilder<K, V, V> {
    MapBuilder(final int size) {
        super(size);
    }

    @Override
    public final ProviderMapBuilder put(final Object key,
                                        final Provider2 value) {
        super.put((K) key, value);
        return this;
    }

    public final ImmutableMapFactory<K, V> build() {
        return new ImmutableMapFactory<>(providers);
    }
}
