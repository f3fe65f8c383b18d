/*
 * Immutable record of an index, a size and a timeUs value.
 */
package app.ads2;

final class TimedEntry2 {
    final int index;
    final int size;
    final long timeUs;

    public TimedEntry2(int index, long timeUs, int size) {
        this.index = index;
        this.timeUs = timeUs;
        this.size = size;
    }
}
