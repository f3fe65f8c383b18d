/*
 * AdViewHelper subclass that passes the queue to its superclass and registers no listeners.
 */
package app.ads2;

import java.util.Collections;
import java.util.Set;

final class NoOpSetProvider extends AdViewHelper {

  NoOpSetProvider(SessionContext context, SettingsCallback queue) {
    super(queue);
  }

  @Override
  public final Set<ExecutorBinding<Item>> createListeners(AdEventListener executor) {
    // Collections.emptySet is immutable and shared, so callers must not add to the returned set.
    return Collections.emptySet();
  }
}
