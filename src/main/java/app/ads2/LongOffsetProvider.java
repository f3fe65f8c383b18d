/*
 * A TimedValue of Long that can produce a variant with a given delay.
 */
package app.ads2;

public interface LongOffsetProvider extends TimedValue<Long> {
  LongOffsetProvider withDelay(int offset);
}
