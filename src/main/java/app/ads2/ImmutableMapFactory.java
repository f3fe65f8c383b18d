/*
 * Builds a fresh unmodifiable map on each get by asking every provider held by the
 * MapProviderFactory base for its current value under the same key.
 */
package app.ads2;

import java.util.Collections;
import java.util.Map;

import com.google.common.collect.Maps;

/** A factory for an unmodifiable map filled with the values of its {@link ValueProvider}s. */
public final class ImmutableMapFactory<K, V> extends MapProviderFactory<K, V, V> {

  private static final Provider2<Map<Object, Object>> EMPTY_PROVIDER =
      InstanceFactory2.of(Collections.<Object, Object>emptyMap()
      );

  ImmutableMapFactory(Map<K, Provider2<V>> map) {
    super(map);
  }

  public static <K, V> MapBuilder<K, V> builderWithExpectedSize(int size) {
    return new MapBuilder<K, V>(size);
  }

  @Override
  public Map<K, V> get() {
    // Sizing from the provider count avoids rehashing while filling; a provider returning null
    // stores a null value.
    Map<K, V> newHashMap = Maps.newHashMapWithExpectedSize(getProviders().size());
    for (Map.Entry<K, Provider2<V>> entry : getProviders().entrySet()) {
      newHashMap.put(entry.getKey(), entry.getValue().get());
    }
    // The backing map is local, so the returned read-only view cannot be changed through any other
    // reference.
    return Collections.unmodifiableMap(newHashMap);
  }
}
