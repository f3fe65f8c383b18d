/*
 * Base for a read-only Map. The factories null-check each key/value pair and build a
 * RegularImmutableMap from a flat array of alternating keys and values. Every mutator throws
 * UnsupportedOperationException. The entry, key and value views are created lazily by subclass
 * hooks and then cached. Equality, hashing and toString all derive from the entry set, so
 * subclasses supply get, size and the three view factories.
 */
package app.ads2;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * An immutable {@code Map}. The factories reject null keys and values; every mutator throws
 * {@link UnsupportedOperationException}.
 */
public abstract class ImmutableMap<K, V> implements Serializable, Map<K, V> {

  /**
   * Transient view caches, filled on first access and rebuilt after deserialization because they
   * are not serialized.
   */
  private transient EntryCollection<Map.Entry<K, V>> entrySetCache;
  private transient EntryCollection<K> keySetCache;
  private transient ValueCollection<V> valuesCache;

  ImmutableMap() {}

  public static <K, V> ImmutableMap<K, V> of(K k1, V v1) {
    CollectionChecks.checkEntryNotNull(k1, v1);
    // The count 1 tells create how many key/value pairs the flat array holds; the array length is
    // always twice the count.
    return RegularImmutableMap.create(1, new Object[] {k1, v1});
  }

  public static <K, V> ImmutableMap<K, V> of(
      K k1, V v1, K k2, V v2, K k3, V v3, K k4, V v4, K k5, V v5) {
    CollectionChecks.checkEntryNotNull(k1, v1);
    CollectionChecks.checkEntryNotNull(k2, v2);
    CollectionChecks.checkEntryNotNull(k3, v3);
    CollectionChecks.checkEntryNotNull(k4, v4);
    CollectionChecks.checkEntryNotNull(k5, v5);
    // Duplicate keys are not checked here; any handling of them is left to
    // RegularImmutableMap.create.
    return RegularImmutableMap.create(5, new Object[] {k1, v1, k2, v2, k3, v3, k4, v4, k5, v5});
  }

  @Override
  @Deprecated
  public final V put(K k, V v) {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public final V remove(Object o) {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public final void putAll(Map<? extends K, ? extends V> map) {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public final void clear() {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean containsKey(@NullableDecl Object key) {
    // A null result means absent, which is correct only because the factories reject null values.
    return get(key) != null;
  }

  @Override
  public boolean containsValue(@NullableDecl Object value) {
    // A linear scan over the values view.
    return values().contains(value);
  }

  @Override
  public Set<Map.Entry<K, V>> entrySet() {
    // If two threads race here, each may build a view and one overwrites the other's cache;
    // callers still get a usable view.
    EntryCollection<Map.Entry<K, V>> result = entrySetCache;
    if (result == null) {
      entrySetCache = result = createEntrySet();
    }
    return result;
  }

  abstract EntryCollection<Map.Entry<K, V>> createEntrySet();

  @Override
  public boolean equals(@NullableDecl Object object) {
    if (object == this) {
      return true;
    }
    if (object instanceof Map) {
      Map<?, ?> that = (Map<?, ?>) object;
      // Compares entry sets, so any Map implementation with the same mappings is equal to this
      // one, whichever way round equals is called.
      return this.entrySet().equals(that.entrySet());
    }
    return false;
  }

  @Override
  public abstract V get(@NullableDecl Object key);

  @Override
  public final V getOrDefault(@NullableDecl Object key, @NullableDecl V defaultValue) {
    V result = get(key);
    // Because values are never null, a null from get always means the key is absent, so the
    // default is returned only for missing keys.
    return (result != null) ? result : defaultValue;
  }

  @Override
  public int hashCode() {
    // The hash is derived from the entry set, so it agrees with equals for any Map holding the
    // same entries.
    return SetUtils.setHashCode(entrySet());
  }

  @Override
  public boolean isEmpty() {
    return size() == 0;
  }

  @Override
  public Set<K> keySet() {
    EntryCollection<K> result = keySetCache;
    if (result == null) {
      keySetCache = result = createKeySet();
    }
    return result;
  }

  abstract EntryCollection<K> createKeySet();

  @Override
  public String toString() {
    int size = size();
    CollectionChecks.checkNonnegative(size, "size");
    // Guesses about eight characters per entry, capped at 2^30; for example, a size of 10 reserves
    // 80 characters. The long shift keeps very large sizes from overflowing before the cap.
    StringBuilder result = new StringBuilder((int) Math.min(((long) size) << 3, 1 << 30));
    result.append('{');
    boolean first = true;
    for (Map.Entry<K, V> entry : entrySet()) {
      if (!first) {
        result.append(", ");
      }
      // Clearing the flag after the first entry puts ", " only between entries; an empty map
      // prints "{}".
      first = false;
      result.append(entry.getKey()).append('=').append(entry.getValue());
    }
    result.append('}');
    return result.toString();
  }

  @Override
  public Collection<V> values() {
    ValueCollection<V> result = valuesCache;
    if (result == null) {
      valuesCache = result = createValues();
    }
    return result;
  }

  abstract ValueCollection<V> createValues();

  private static final Map.Entry<?, ?>[] EMPTY_ENTRY_ARRAY = new Map.Entry<?, ?>[0];
}
