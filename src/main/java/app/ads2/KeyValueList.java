/*
 * Read-only list view over every second slot of a shared array, starting at offset, with size
 * entries; the array is not copied, hence isPartialView returns true.
 */
package app.ads2;

final class KeyValueList extends ImmutableList<Object> {

    private final transient Object[] elements;
    private final transient int offset;
    private final transient int size;

    KeyValueList(Object[] elements, int offset, int size) {
        this.elements = elements;
        this.offset = offset;
        this.size = size;
    }

    @Override
    final boolean isPartialView() {
        return true;
    }

    @Override
    public final Object get(int index) {
        com.google.common.base.Preconditions.checkElementIndex(index, this.size);
        // Index 2 with offset 1 reads elements[5].
        return this.elements[(index * 2) + this.offset];
    }

    @Override
    public final int size() {
        return this.size;
    }
}
