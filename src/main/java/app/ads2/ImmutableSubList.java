/*
 * Read-only window onto length elements of another ImmutableList, starting at offset, that shares
 * the other list's backing array instead of copying it. Indexes are checked against length and
 * then shifted by offset.
 */
package app.ads2;

import java.util.List;

final class ImmutableSubList extends ImmutableList {
	private final transient int offset;
	private final transient int length;
	private final ImmutableList original;

	ImmutableSubList(ImmutableList list, int offset, int length) {
		this.original = list;
		this.offset = offset;
		this.length = length;
	}

	@Override
	final int internalArrayEnd() {
		// With original start 2, offset 3 and length 4, the window covers array slots 5 to 8, so
		// the end is 9.
		return this.original.internalArrayStart() + this.offset + this.length;
	}

	@Override
	final Object[] internalArray() {
		return this.original.internalArray();
	}

	@Override
	final int internalArrayStart() {
		return this.original.internalArrayStart() + this.offset;
	}

	@Override
	final boolean isPartialView() {
		return true;
	}

	@Override
	public final ImmutableList subImmutableList(int fromIndex, int toIndex) {
		com.google.common.base.Preconditions.checkPositionIndexes(fromIndex, toIndex, this.length);
		ImmutableList list = this.original;
		int offset = this.offset;
		// Indices are shifted into the original list, so the sub-view is taken from it directly:
		// subList(1, 3) at offset 3 becomes original.subList(4, 6).
		return (ImmutableList) list.subList(fromIndex + offset, toIndex + offset);
	}

	@Override
	public final Object get(int index) {
		com.google.common.base.Preconditions.checkElementIndex(index, this.length);
		return this.original.get(index + this.offset);
	}

	@Override
	public final int size() {
		return this.length;
	}

	@Override
	public final List subList(int i, int i2) {
		return subImmutableList(i, i2);
	}
}
