/*
 * Builds an insertion-ordered map from keys to providers through chained put calls.
 */
package app.ads2;

import com.google.common.collect.Maps;

import java.util.LinkedHashMap;

public class ProviderMapBuilder<K, V, V2> {
  final LinkedHashMap<K, Provider2<V>> providers;

  ProviderMapBuilder(int size) {
    this.providers = Maps.newLinkedHashMapWithExpectedSize(size);
  }

  ProviderMapBuilder<K, V, V2> put(K key, Provider2<V> provider) {
    // Both arguments pass through checkNotNullWithMessage first; a repeated key replaces its
    // provider but keeps its original position in the order.
    this.providers.put(
        Preconditions2.checkNotNullWithMessage(key, "key"),
        Preconditions2.checkNotNullWithMessage(provider, "provider"));
    return this;
  }
}
