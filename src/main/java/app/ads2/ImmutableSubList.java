package app.ads2;

import java.util.List;

/**
 * View over part of another list's backing array. Nothing is copied.
 */
final class ImmutableSubList extends ImmutableList {
	private final transient int offset;
	private final transient int length;
	private final ImmutableList original;

	ImmutableSubList(ImmutableList list, int i, int i2) {
		this.original = list;
		this.offset = i;
		this.length = i2;
	}

	@Override
	final int internalArrayEnd() {
		// Offsets are relative to the original's start. For example, start 2, offset 3 and length
		// 4 cover indices 5 up to 9.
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
	public final ImmutableList subImmutableList(int i, int i2) {
		// Bounds are checked against this view's length, then shifted, so the result is one view
		// on the original and not nested.
		com.google.common.base.Preconditions.checkPositionIndexes(i, i2, this.length);
		ImmutableList list = this.original;
		int i3 = this.offset;
		return (ImmutableList) list.subList(i + i3, i2 + i3);
	}

	@Override
	public final Object get(int i) {
		com.google.common.base.Preconditions.checkElementIndex(i, this.length);
		return this.original.get(i + this.offset);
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
