/*
 * An immutable set that holds its elements twice: in an array in iteration order, and in an
 * open-addressed hash table used only by contains. The hash code is supplied at construction and
 * returned as stored, and iteration, asList and array copies read the first size slots of
 * elements.
 */
package app.ads2;

import java.util.Iterator;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

final class RegularImmutableSet<E> extends EntryCollection<E> {
	/**
	 * Has no hash table, so contains returns false for any argument.
	 */
	static final RegularImmutableSet<Object> EMPTY = new RegularImmutableSet<>(new Object[0], 0, null, 0, 0);
	private final transient Object[] elements;
	private final transient int cachedHashCode;
	private final transient Object[] hashTable;
	private final transient int mask;
	private final transient int size;

	RegularImmutableSet(Object[] elements, int cachedHashCode, Object[] hashTable, int mask, int size) {
		this.elements = elements;
		this.hashTable = hashTable;
		this.mask = mask;
		this.cachedHashCode = cachedHashCode;
		this.size = size;
	}

	@Override
	final int internalArrayEnd() {
		return size;
	}

	@Override
	final int copyIntoArray(Object[] target, int offset) {
		// For example, size 3 copied at offset 2 fills target[2] through target[4] and returns 5.
		System.arraycopy(elements, 0, target, offset, size);
		return offset + size;
	}

	@Override
	final Object[] internalArray() {
		return elements;
	}

	@Override
	public final ReadOnlyIterator<E> unmodifiableIterator() {
		return (ReadOnlyIterator) asImmutableList().iterator();
	}

	@Override
	final int internalArrayStart() {
		return 0;
	}

	@Override
	final boolean isPartialView() {
		return false;
	}

	@Override
	final ImmutableList<E> createAsList() {
		return ImmutableList.fromArray(elements, size);
	}

	@Override
	final boolean isHashCodeFast() {
		return true;
	}

	@Override
	public final boolean contains(@NullableDecl Object object) {
		Object[] hashtable = hashTable;
		if (object == null || hashtable == null) {
			return false;
		}
		// Linear probing until a match or an empty slot is found.
		int hash = HashUtil.smear(object.hashCode());
		while (true) {
			// Masking wraps the probe: with mask 7, a smeared hash of 13 starts at slot 5, then
			// tries 6 and 7 and wraps to 0. The table must hold at least one null slot, or looking
			// up an absent element loops forever.
			hash &= mask;
			Object candidate = hashtable[hash];
			if (candidate == null) {
				return false;
			}
			if (candidate.equals(object)) {
				return true;
			}
			hash = hash + 1;
		}
	}

	@Override
	public final int hashCode() {
		return cachedHashCode;
	}

	@Override
	public final Iterator iterator() {
		return unmodifiableIterator();
	}

	@Override
	public final int size() {
		return size;
	}
}
