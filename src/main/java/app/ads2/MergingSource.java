/*
 * Merges several child media sources into one. Preparing it prepares every child with an
 * index-tagged callback; child timelines are checked as they arrive, and once every child has
 * reported, the first child's timeline and manifest go to the stored callback. A child timeline
 * with an encrypted window fails with reason 0, and a period count differing from the first one
 * seen fails with reason 1. Periods are created and released per child, in slot order.
 */
package app.ads2;

import java.util.ArrayList;
import java.util.Arrays;
import com.google.android.exoplayer2.upstream.Allocator;

public final class MergingSource implements MediaSource {
  private final MediaSource[] children;
  private final BufferInfo tracker;
  private final ArrayList<MediaSource> pending;
  private ChannelCallback callback;
  /**
   * Holds the first merge failure; once it is set, later child results are ignored and
   * maybeThrowError throws it.
   */
  private IllegalMergeException error;
  /**
   * Period count every child timeline must match, -1 until the first result fixes it. Example:
   * children reporting 2, 2 and 3 periods make the third one fail with reason 1.
   */
  private int expectedIndex;
  private Timeline lastResult;
  private Object lastData;

  public MergingSource(MediaSource... sources) {
    this.children = sources;
    this.pending = new ArrayList<>(Arrays.asList(sources));
    this.tracker = new BufferInfo();
    this.expectedIndex = -1;
  }

  final void onChildResult(int index, Timeline timeline, Object manifest) {
    if (error == null) {
      IllegalMergeException failure = null;
      int windowCount = timeline.getWindowCount();
      for (int i = 0; i < windowCount; i++) {
        if (timeline.getWindow(i, tracker, false).encrypted) {
          failure = new IllegalMergeException(0);
          break;
        }
      }
      if (failure == null) {
        if (expectedIndex == -1) {
          expectedIndex = timeline.getPeriodCount();
        } else if (timeline.getPeriodCount() != expectedIndex) {
          failure = new IllegalMergeException(1);
        }
      }
      error = failure;
    }
    if (error != null) {
      return;
    }
    // Children are removed by reference, so a repeated report from the same child is not counted
    // twice.
    pending.remove(children[index]);
    // pending can only become empty after child 0 has reported, so lastResult and lastData are set
    // before the dispatch reads them.
    if (index == 0) {
      lastResult = timeline;
      lastData = manifest;
    }
    if (pending.isEmpty()) {
      callback.dispatch(lastResult, lastData);
    }
  }

  @Override
  public final PlayerEvent createPeriod(int index, Allocator allocator) {
    int length = children.length;
    // Slot i holds the period from children[i]; releasePeriod depends on this order to give each
    // child back its own period.
    PlayerEvent[] outputs = new PlayerEvent[length];
    for (int i = 0; i < length; i++) {
      outputs[i] = children[i].createPeriod(index, allocator);
    }
    return new MergingPeriod(outputs);
  }

  @Override
  public final void prepareSource(
      ExoPlayer exoPlayer, boolean isTopLevel, ChannelCallback cb) {
    this.callback = cb;
    int i = 0;
    while (true) {
      MediaSource[] mediaSourceArr = children;
      if (i < mediaSourceArr.length) {
        mediaSourceArr[i].prepareSource(
            exoPlayer, false, new IndexedCallback(this, i));
        i++;
      } else {
        return;
      }
    }
  }

  @Override
  public final void releasePeriod(PlayerEvent output) {
    MergingPeriod period = (MergingPeriod) output;
    int i = 0;
    while (true) {
      MediaSource[] mediaSourceArr = children;
      if (i < mediaSourceArr.length) {
        mediaSourceArr[i].releasePeriod(period.periods[i]);
        i++;
      } else {
        return;
      }
    }
  }

  @Override
  public final void maybeThrowError() {
    // A stored merge error takes precedence over any error from the children.
    try {
      IllegalMergeException illegalMergeException = error;
      if (illegalMergeException != null) {
        throw illegalMergeException;
      }
      for (MediaSource mediaSource : children) {
        mediaSource.maybeThrowError();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final void releaseSource() {
    for (MediaSource mediaSource : children) {
      mediaSource.releaseSource();
    }
  }

  // Rethrows the throwable unchanged, also when it is a checked exception.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
