package analytics.internal;

/** An {@code ProtobufList<Long>} with additional methods for use with primitive long. */
public interface LongArrayList extends ProtobufList<Long> {
    /**
     * A type-safe method for retrieving values without requiring the caller to box.
     *
     * @param index the index value
     * @return the long primitive
     */
    long getLong(int index);

    /**
     * Narrowing the return type lets callers call getLong on the copy without a cast.
     */
    @Override
    LongArrayList mutableCopyWithCapacity(int capacity);
}
