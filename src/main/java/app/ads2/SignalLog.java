package app.ads2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import android.text.TextUtils;

import com.google.android.gms.common.util.Clock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps a thread-safe list of timing entries and attaches logging callbacks to ad request futures.
 * The enabled flag is read once, from storage, at construction.
 */
public final class SignalLog {
  final Clock clock;
  private final List<String> entries = Collections.synchronizedList(new ArrayList<>());
  final boolean enabled;
  final SignalSink sink;

  public SignalLog(Clock clock, SignalSink sink) {
    this.clock = clock;
    this.sink = sink;
    this.enabled = GlobalServices.getStorage().get(AdFlags.SIGNAL_LOG_ENABLED).booleanValue();
  }

  // Stores "label.slot.time" with an optional ".suffix".
  final void addEntry(String label, int slotIndex, long wallMs, String suffix) {
    String key = label + "." + slotIndex + "." + wallMs;
    if (!TextUtils.isEmpty(suffix)) {
      key = key + "." + suffix;
    }
    entries.add(key);
  }

  /**
   * Joins the entries with underscores, for example "a.1.5_b.2.9".
   */
  public final String joinEntries() {
    return TextUtils.join("_", entries);
  }

  /**
   * The start time is taken when scheduling, not at completion. Without an allocationId no
   * callback is added. The same future is always returned.
   */
  final <T> ListenableFuture<T> scheduleLogged(AdResponseConfig cfg, AdResponse2 ad, ListenableFuture<T> future) {
    long wallMs = clock.currentTimeMillis();
    String sdkName = ad.allocationId;
    if (sdkName != null) {
      Futures.addCallback(
          future, new RequestCallback(this, sdkName, wallMs, ad, cfg), ThreadPools.mainExecutor);
    }
    return future;
  }
}
