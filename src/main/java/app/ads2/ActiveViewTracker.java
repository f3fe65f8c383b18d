/*
 * Listens for "/updateActiveView" and "/untrackActiveViewUnit" messages on a response cache and on
 * ad web views, routing both to one config listener and one untrack listener bound to this
 * tracker. A tracker is tied to one hash code, and matchesHash lets handlers skip payloads meant
 * for a different unit.
 */
package app.ads2;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.Executor;

public final class ActiveViewTracker {
  final Executor executor;
  Settings2 activeViewDelegate;
  private final LazyResponseCache engine;
  private final String hashCode;
  private final EventListener2<Object> updateListener = new ConfigListener(this);
  private final EventListener2<Object> untrackListener = new UntrackHandler(this);

  public ActiveViewTracker(String hashCode, LazyResponseCache engine, Executor executor) {
    this.hashCode = hashCode;
    this.engine = engine;
    this.executor = executor;
  }

  /**
   * Returns false for a null payload or a missing or empty "hashCode" entry; otherwise the entry
   * must equal the stored hash exactly.
   */
  final boolean matchesHash(Map<String, String> payload) {
    if (payload == null) {
      return false;
    }
    String remoteHash = payload.get("hashCode");
    return !TextUtils.isEmpty(remoteHash) && remoteHash.equals(hashCode);
  }

  /**
   * The delegate is stored after the listeners are added, so it is only set once attach has run.
   */
  public final void attach(Settings2 delegate) {
    engine.addListener("/updateActiveView", updateListener);
    engine.addListener("/untrackActiveViewUnit", untrackListener);
    activeViewDelegate = delegate;
  }

  public final void detach() {
    engine.removeListener("/updateActiveView", updateListener);
    engine.removeListener("/untrackActiveViewUnit", untrackListener);
  }

  public final void registerOn(AdWebView adView) {
    adView.addListener("/updateActiveView", updateListener);
    adView.addListener("/untrackActiveViewUnit", untrackListener);
  }

  public final void unregisterFrom(AdWebView adView) {
    adView.removeListener("/updateActiveView", updateListener);
    adView.removeListener("/untrackActiveViewUnit", untrackListener);
  }
}
