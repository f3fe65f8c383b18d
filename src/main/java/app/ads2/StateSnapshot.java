/*
 * Copies a ModeBuilder's mode once, at construction; later changes to the builder do not reach
 * value.
 */
package app.ads2;

public final class StateSnapshot {
	public int value;

	StateSnapshot(ModeBuilder builder) {
		this.value = builder.mode;
	}
}
