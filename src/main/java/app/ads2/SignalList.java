package app.ads2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.Collections;
import java.util.List;

/** A list of signal futures. */
public final class SignalList {
  /**
   * Kept as passed, not copied.
   */
  public final List<? extends ListenableFuture<? extends BaseAdapter>> signals;

  /** Creates a new list of signals from futures. */
  public SignalList(List<? extends ListenableFuture<? extends BaseAdapter>> signals) {
    this.signals = signals;
  }

  /** Creates a new list of signals from an individual value. */
  public SignalList(BaseAdapter signal) {
    // The single-value form wraps the value in a one-element immutable list.
    this.signals =
        Collections.singletonList(Futures.immediateFuture(signal));
  }

  /**
   * Wraps an {@link AdRequestFilter} of single values into an {@link AdRequestFilter} of
   * {@link SignalList}.
   */
  public static AdRequestFilter<SignalList> fromProvider(
      AdRequestFilter<? extends BaseAdapter> provider) {
    // Each loaded value is turned into a SignalList through a constructor reference.
    return new LoaderAdapter<>(provider, SignalList::new);
  }

	/**
	 * Same as {@link #fromProvider(AdRequestFilter)} but from a
	 * {@link ListProvider}.
	 */
  public static AdRequestFilter<SignalList> fromLazyProvider(
      ListProvider<? extends BaseAdapter> provider) {
    return new LoaderAdapter<>(provider, SignalList::new);
  }
}
