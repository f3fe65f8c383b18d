/*
 * A read-only, random-access List whose reads all go through size and get, which subclasses
 * supply; iteration, search, equality and hashing are built on those two calls. Factories that
 * build a new list pass elements to CollectionChecks.checkElement with their index and then call
 * fromArray. fromArray returns one shared empty instance for length zero and otherwise a
 * RegularImmutableList. The index-based mutators declared here throw
 * UnsupportedOperationException. Sublists are ImmutableSubList objects over this list.
 */
package app.ads2;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public abstract class ImmutableList<E>
        extends ValueCollection<E>
        implements List<E>,
        RandomAccess {
    /**
     * Every empty list's listIterator returns this one shared iterator, which sits at position 0
     * of the shared empty list.
     */
    private static final ReadOnlyListIterator<Object> emptyIterator = new FixedSizeSubList(RegularImmutableList.EMPTY, 0);

    ImmutableList() {
    }

    /**
     * Builds a one-element list. The loop runs its body exactly once, checking the element with
     * index 0 before the array is wrapped.
     */
    public static <E> ImmutableList<E> of(E e) {
        Object[] elements = new Object[]{e};
        int index = 0;
        while (index <= 0) {
            CollectionChecks.checkElement(elements[0], 0);
            ++index;
        }
        return ImmutableList.<E>fromArray(elements, 1);
    }

    /**
     * An empty array returns the shared empty list. Otherwise the array is cloned, so later writes
     * to the caller's array do not reach the list, and each element is checked with its position.
     */
    public static <E> ImmutableList<E> copyOfArray(E[] elements) {
        if (elements.length == 0) {
            return (ImmutableList<E>) RegularImmutableList.EMPTY;
        }
        Object[] copy = (Object[]) elements.clone();
        int length = copy.length;
        for (int index = 0; index < length; ++index) {
            CollectionChecks.checkElement(copy[index], index);
        }
        return ImmutableList.fromArray(copy, copy.length);
    }

    public static <E> ImmutableList<E> empty() {
        return (ImmutableList<E>) RegularImmutableList.EMPTY;
    }

    /**
     * Uses the array's full length, with no clone and no element checks in this method.
     */
    static <E> ImmutableList<E> wrapArray(Object[] elements) {
        return ImmutableList.fromArray(elements, elements.length);
    }

    /**
     * The length argument, not elements.length, decides the empty case. copyOfIterable relies on
     * this when it passes a builder's array together with the builder's own size.
     */
    static <E> ImmutableList<E> fromArray(Object[] elements, int length) {
        if (length == 0) {
            return (ImmutableList<E>) RegularImmutableList.EMPTY;
        }
        return new RegularImmutableList<E>(elements, length);
    }

    /**
     * Takes a different path for each kind of input. An existing ValueCollection supplies its own
     * immutable list. Other collections are snapshotted with toArray and checked. Plain iterables
     * are walked, with special cases for zero and one element.
     */
    public static <E> ImmutableList<E> copyOfIterable(Iterable<? extends E> iterable) {
        com.google.common.base.Preconditions.checkNotNull(iterable);
        if (iterable instanceof Collection) {
            Collection collection = (Collection) iterable;
            if (collection instanceof ValueCollection) {
                ImmutableList list = ((ValueCollection) collection).asImmutableList();
                // A partial view is rebuilt from its toArray output into a list of its own; a
                // whole list is returned as it is.
                if (list.isPartialView()) {
                    Object[] elements = list.toArray();
                    list = ImmutableList.fromArray(elements, elements.length);
                }
                return list;
            }
            // By the Collection.toArray contract the source keeps no reference to this array, so
            // later changes to the collection do not alter the result.
            Object[] elements = collection.toArray();
            int length = elements.length;
            for (int index = 0; index < length; ++index) {
                CollectionChecks.checkElement(elements[index], index);
            }
            return ImmutableList.fromArray(elements, elements.length);
        }
        Iterator<? extends E> iterator = iterable.iterator();
        if (!iterator.hasNext()) {
            return (ImmutableList<E>) RegularImmutableList.EMPTY;
        }
        E first = iterator.next();
        // Exactly one element goes through of, which checks it.
        if (!iterator.hasNext()) {
            return ImmutableList.of(first);
        }
        // Two or more elements are collected in a ListBuilder. Its internal array and size are
        // then handed directly to fromArray, and forceCopy is set on the builder before that
        // hand-off.
        ListBuilder builder = (ListBuilder) ((ListBuilder) new ListBuilder<>().add(first)).addAll(iterator);
        builder.forceCopy = true;
        return ImmutableList.fromArray(builder.array, builder.size);
    }

    /**
     * Writes size elements starting at offset and returns the next free index. For example, a
     * 3-element list with offset 2 fills slots 2 to 4 and returns 5. The target must have room for
     * all of them.
     */
    @Override
    int copyIntoArray(Object[] target, int offset) {
        int size = this.size();
        for (int index = 0; index < size; ++index) {
            target[offset + index] = this.get(index);
        }
        return offset + size;
    }

    /**
     * The cast holds because listIterator returns either emptyIterator or a FixedSizeSubList, and
     * both are ReadOnlyListIterator values.
     */
    @Override
    public final ReadOnlyIterator<E> unmodifiableIterator() {
        return (ReadOnlyListIterator) this.listIterator();
    }

    /**
     * An immutable list is already its own immutable form, so copyOfIterable can return it without
     * copying.
     */
    @Override
    public final ImmutableList<E> asImmutableList() {
        return this;
    }

    /**
     * checkPositionIndexes requires 0 <= fromIndex <= toIndex <= size. On a 5-element list, (0, 5)
     * returns this list, (2, 2) returns the shared empty list, and (1, 4) returns a 3-element
     * ImmutableSubList starting at index 1.
     */
    public ImmutableList<E> subImmutableList(int fromIndex, int toIndex) {
        com.google.common.base.Preconditions.checkPositionIndexes(fromIndex, toIndex, this.size());
        int length = toIndex - fromIndex;
        if (length == this.size()) {
            return this;
        }
        if (length == 0) {
            return (ImmutableList<E>) RegularImmutableList.EMPTY;
        }
        return new ImmutableSubList(this, fromIndex, length);
    }

    /**
     * The index-based mutators always throw and are final, so a subclass cannot make them work.
     */
    @Override
    @Deprecated
    public final void add(int index, E e) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(int index, Collection<? extends E> collection) {
        throw new UnsupportedOperationException();
    }

    /**
     * Delegates to indexOf, so contains(null) is false.
     */
    @Override
    public boolean contains(@NullableDecl Object object) {
        if (this.indexOf(object) >= 0) {
            return true;
        }
        return false;
    }

    /**
     * Checks in order: reference identity, then whether the object is a List, then size, and only
     * then the elements pairwise with Preconditions.equal.
     */
    @Override
    public boolean equals(@NullableDecl Object object) {
        if (object == com.google.common.base.Preconditions.checkNotNull(this)) {
            return true;
        }
        if (!(object instanceof List)) {
            return false;
        }
        List list = (List) object;
        int size = this.size();
        if (size != list.size()) {
            return false;
        }
        // A RandomAccess list is compared by index, the cheaper route.
        if (list instanceof RandomAccess) {
            for (int index = 0; index < size; ++index) {
                if (app.util.base.Preconditions.equal(this.get(index), list.get(index))) continue;
                return false;
            }
            return true;
        }
        // Other lists are walked by iterator in step with get, returning false as soon as the
        // iterator runs out. Once size elements have matched, any element left over makes the
        // lists unequal.
        size = this.size();
        Iterator iterator = list.iterator();
        int index = 0;
        while (index < size) {
            if (!iterator.hasNext()) {
                return false;
            }
            if (!app.util.base.Preconditions.equal(this.get(index), iterator.next())) {
                return false;
            }
            ++index;
        }
        if (!iterator.hasNext()) {
            return true;
        }
        return false;
    }

    /**
     * Starts at 1 and sets hash = 31 * hash + element hash for each element, so [a, b] gives 31 *
     * (31 + a.hashCode()) + b.hashCode(). Overflow wraps as int arithmetic does, and the ~~ pair
     * leaves the value unchanged.
     */
    @Override
    public int hashCode() {
        int hash = 1;
        int size = this.size();
        for (int index = 0; index < size; ++index) {
            hash = ~~(hash * 31 + this.get(index).hashCode());
        }
        return hash;
    }

    /**
     * A null argument returns -1 without scanning. Otherwise the method returns the first index
     * whose element satisfies object.equals, using the argument's equals.
     */
    @Override
    public int indexOf(@NullableDecl Object object) {
        if (object == null) {
            return -1;
        }
        int size = this.size();
        for (int index = 0; index < size; ++index) {
            if (!object.equals(this.get(index))) continue;
            return index;
        }
        return -1;
    }

    @Override
    public Iterator<E> iterator() {
        return this.unmodifiableIterator();
    }

    /**
     * Scans from size - 1 down to 0 and returns the highest matching index. A null argument gives
     * -1, as in indexOf.
     */
    @Override
    public int lastIndexOf(@NullableDecl Object object) {
        if (object == null) {
            return -1;
        }
        int last = this.size() - 1;
        for (int index = last; index >= 0; --index) {
            if (!object.equals(this.get(index))) continue;
            return index;
        }
        return -1;
    }

    @Override
    public ListIterator<E> listIterator() {
        return (ReadOnlyListIterator) this.listIterator(0);
    }

    /**
     * index may range from 0 to size inclusive. On an empty list only 0 passes the check, and the
     * result is always the shared emptyIterator.
     */
    @Override
    public ListIterator listIterator(int index) {
        com.google.common.base.Preconditions.checkPositionIndex(index, this.size());
        if (this.isEmpty()) {
            return emptyIterator;
        }
        return new FixedSizeSubList<E>(this, index);
    }

    @Override
    @Deprecated
    public final E remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final E set(int index, E e) {
        throw new UnsupportedOperationException();
    }

    /**
     * The result is an ImmutableList, so calling its set, remove(int) or indexed add throws
     * instead of changing this list.
     */
    @Override
    public List<E> subList(int fromIndex, int toIndex) {
        return this.subImmutableList(fromIndex, toIndex);
    }
}
