/*
 * Exposes an immutable map's entries as a fixed-size set backed by an entries array. Size comes
 * from the count given at construction. Iteration and array copying go through the list view built
 * by createAsList. Membership is checked by looking the key up in the backing map rather than by
 * scanning the array.
 */
package app.ads2;

import java.util.Iterator;
import java.util.Map;

final class ImmutableMapEntrySet<K, V> extends EntryCollection<Map.Entry<K, V>> {
    private final transient ImmutableMap<K, V> map;

    final transient Object[] entries;
    final transient int count;
    private final transient int offset;

    /**
     * The third argument is not stored: offset is fixed at 0 and count takes the fourth argument.
     */
    ImmutableMapEntrySet(ImmutableMap<K, V> map, Object[] array, int i, int i2) {
        this.map = map;
        this.entries = array;
        this.offset = 0;
        this.count = i2;
    }

    @Override
    final int copyIntoArray(Object[] objArr, int i) {
        return asImmutableList().copyIntoArray(objArr, i);
    }

    @Override
    public final ReadOnlyIterator<Map.Entry<K, V>> unmodifiableIterator() {
        return (ReadOnlyIterator<Map.Entry<K, V>>) asImmutableList().iterator();
    }

    @Override
    final boolean isPartialView() {
        return true;
    }

    @Override
    final ImmutableList<Map.Entry<K, V>> createAsList() {
        return new EntryArrayList(this);
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // An entry with a null value never matches, and a non-null value matches only if it
            // equals what map.get returns for its key.
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Iterator iterator() {
        return unmodifiableIterator();
    }

    @Override
    public final int size() {
        return this.count;
    }
}
