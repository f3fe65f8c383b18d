/*
 * Merges the extras of every ad event into one Bundle, with later keys overwriting earlier ones,
 * and notifies EventNotifier listeners after each merge. getBundle returns a copy taken under the
 * same lock.
 */
package app.ads2;

import android.os.Bundle;

import java.util.Set;

import app.callback2.EventNotifier;

public final class BundleAccumulator extends ListenerRegistry<EventNotifier>
    implements AdEventListener2 {
  private Bundle bundle = new Bundle();

  public BundleAccumulator(Set<ExecutorBinding<EventNotifier>> set) {
    super(set);
  }

  @Override
  public final synchronized void onAdEvent(String str, Bundle bundle) {
    this.bundle.putAll(bundle);
    notifyListeners(EventNotifier::notifyChanged);
  }

  public final synchronized Bundle getBundle() {
    return new Bundle(this.bundle);
  }
}
