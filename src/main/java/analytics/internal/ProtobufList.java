package analytics.internal;

import java.util.List;
import java.util.RandomAccess;

/**
 * {@code List} with random access and a method to make it immutable.
 */
public interface ProtobufList<E> extends List<E>, RandomAccess {

    /**
     * Makes this list immutable.
     */
    void makeImmutable();

    /**
     * Returns {@code true} if the list is mutable.
     */
    boolean isMutable();

    /**
     * Subinterfaces narrow this return type so copies keep their element-specific methods.
     */
    ProtobufList<E> mutableCopyWithCapacity(int capacity);
}
