/*
 * Abstract sequence of windows and periods, with EMPTY as the shared empty instance.
 * getNextWindowIndex picks the window after a given index according to a repeat mode.
 */
package app.ads2;

public abstract class Timeline {
  public static final Timeline EMPTY = new EmptyTimeline();

  public final boolean isEmpty() {
    // Counts windows only, so a timeline with periods but no windows is empty.
    return getWindowCount() == 0;
  }

  /**
   * Returns the window count.
   */
  public abstract int getWindowCount();

  /**
   * Returns the period count.
   */
  public abstract int getPeriodCount();

  public final int getNextWindowIndex(
      int windowIndex, Sample period, BufferInfo window, int repeatMode) {
    getPeriod(windowIndex, period, false);
    getWindow(0, window, false);
    // Any nonzero index returns the index plus one; the repeat mode is consulted only for index 0.
    if (windowIndex != 0) {
      return windowIndex + 1;
    }
    int nextIndex = 1;
    // For index 0, mode 0 gives -1 on a one-window timeline and 1 otherwise. Mode 1 always gives
    // 0. Mode 2 gives 0 on a one-window timeline and 1 otherwise, so three windows give 1. Any
    // other mode throws IllegalStateException.
    switch (repeatMode) {
      case 0:
        if (getWindowCount() - 1 == 0) {
          nextIndex = -1;
        }
        break;
      case 1:
        nextIndex = 0;
        break;
      case 2:
        if (getWindowCount() - 1 == 0) {
          nextIndex = 0;
        }
        break;
      default:
        throw new IllegalStateException();
    }
    if (nextIndex == -1) {
      return -1;
    }
    getWindow(nextIndex, window, false);
    return nextIndex;
  }

  /**
   * Returns a window.
   */
  public final BufferInfo getWindow(
      int windowIndex, BufferInfo window, boolean b) {
    return getWindowInternal(windowIndex, window, false, 0L);
  }

  public abstract BufferInfo getWindowInternal(
      int windowIndex, BufferInfo window, boolean b, long durationUs);

  public abstract Sample getPeriod(
      int periodIndex, Sample period, boolean setIds);

  public abstract int getIndexOfPeriod(Object id);
}
