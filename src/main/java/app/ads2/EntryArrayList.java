/*
 * Read-only list view over an ImmutableMapEntrySet whose keys and values sit in one flat array.
 * Element i is built on each call as a new immutable entry from slots 2i and 2i+1. The size is the
 * map's count.
 */
package app.ads2;

import java.util.AbstractMap;

final class EntryArrayList extends ImmutableList {
    private final ImmutableMapEntrySet source;

    EntryArrayList(ImmutableMapEntrySet map) {
        source = map;
    }

    @Override
    final boolean isPartialView() {
        return true;
    }

    @Override
    public final Object get(int i) {
        // The bound is count, not the array length. With count 3, indexes 0 to 2 are valid and
        // read slots 0 to 5, and any slots beyond those are never exposed.
        com.google.common.base.Preconditions.checkElementIndex(i, source.count);
        // Entries are stored flat as alternating key and value slots.
        Object[] arr = source.entries;
        Object k = arr[i * 2];
        Object v = source.entries[i * 2 + 1];
        return new AbstractMap.SimpleImmutableEntry<>(k, v);
    }

    @Override
    public final int size() {
        return source.count;
    }
}
