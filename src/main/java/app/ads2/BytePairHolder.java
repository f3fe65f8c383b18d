/*
 * Holds two byte arrays as immutable copies and hands out fresh arrays from them; a getter returns
 * null when its stored copy is null.
 */
package app.ads2;

public final class BytePairHolder {

	private final ImmutableBytes first;

	private final ImmutableBytes second;

	public BytePairHolder(byte[] value, byte[] otherValue) {
		first = ImmutableBytes.copyOf(value);
		second = ImmutableBytes.copyOf(otherValue);
	}

	public final byte[] getFirst() {
		if (first == null) {
			return null;
		}
		return first.toByteArray();
	}

	public final byte[] getSecond() {
		if (second == null) {
			return null;
		}
		return second.toByteArray();
	}
}
