/*
 * Holds an int bit set that callers overwrite, clear or OR bits into, and tests whether given bits
 * are all set.
 */
package app.ads2;

public class FlagHolder {
  private int flags;

  public void reset() {
    flags = 0;
  }

  public final void setFlags(int flags) {
    this.flags = flags;
  }

  public final void addFlag(int flag) {
    flags |= flag;
  }

  public final void setFinalFlag(int flag) {
    flags |= Integer.MIN_VALUE;
  }

  protected final boolean hasFlag(int flag) {
    // True only if every bit of flag is set: with flags 5, flag 4 gives true but flag 6 gives
    // false.
    return (flags & flag) == flag;
  }

  public final boolean isFlag4() {
    return hasFlag(4);
  }
  public final boolean isHighFlag() {
    return hasFlag(Integer.MIN_VALUE);
  }
  public final boolean isFlag1() {
    return hasFlag(1);
  }
}
