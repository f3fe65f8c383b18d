package app.ads2;

import java.util.Collections;
import java.util.Map;

// Stand-in for the ad SDK's map factory base (not in the first commit): holds the providers of a map's values, by key.
public abstract class BaseMapFactory<K, V, T> implements Provider3<T> {
    private final Map<K, Provider2<V>> providers;

    BaseMapFactory(Map<K, Provider2<V>> providers) {
        this.providers = Collections.unmodifiableMap(providers);
    }

    final Map<K, Provider2<V>> getProviders() {
        return this.providers;
    }
}
