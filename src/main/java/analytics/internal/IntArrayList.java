package analytics.internal;

/**
 * An {@code ProtobufList<Integer>} with additional methods for use with primitive int.
 */
public interface IntArrayList extends ProtobufList<Integer> {
    /**
     * Narrowing the return type lets the copy be used as an IntArrayList without a cast.
     */
    @Override
    IntArrayList mutableCopyWithCapacity(int capacity);
}
