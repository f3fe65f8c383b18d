/*
 * Holds script callbacks in two priority-ordered maps, edit and create, and runs them over one
 * event transaction: every edit callback first in ascending priority, each able to roll the event
 * back, then every create callback, whose results are ignored.
 */
package analytics.internal;

import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

public final class CallbackRegistry
{
  final TreeMap<Integer, AbstractJsObject> editCallbacks = new TreeMap<>();
  final TreeMap<Integer, AbstractJsObject> createCallbacks = new TreeMap<>();

  /**
   * Returns the callback's NumberValue result through ArgChecker.toInt, or -1 for any other
   * result.
   */
  private static final int evaluateCallback(VariableScope scope, AbstractJsObject callback, JsValue arg)
  {
    JsValue result = callback.call(scope, Collections.singletonList(arg));
    if ((result instanceof NumberValue)) {
      return ArgChecker.toInt(result.toNumber());
    }
    return -1;
  }

  public final void addCallback(String name, int priority, AbstractJsObject callback, String type)
  {
    TreeMap<Integer, AbstractJsObject> callbacks;
    if ("create".equals(type)) {
      callbacks = this.createCallbacks;
    } else {
      if (!"edit".equals(type)) {
        // A null type also lands here, giving the message Unknown callback type: null.
        throw new IllegalStateException(String.valueOf(type).length() != 0 ? "Unknown callback type: ".concat(String.valueOf(type)) : new String("Unknown callback type: "));
      }
      callbacks = this.editCallbacks;
    }
    // A taken priority moves above the highest key: with keys 1 and 5, another priority 1 is
    // stored at 6.
    if (callbacks.containsKey(Integer.valueOf(priority))) {
      priority = callbacks.lastKey().intValue() + 1;
    }
    callbacks.put(priority, callback);
  }

  public final void runCallbacks(VariableScope scope, EventTransaction transaction)
  {
    EventAccessorFunction accessor = new EventAccessorFunction(transaction);
    Iterator<Integer> iterator = this.editCallbacks.keySet().iterator();
    while (iterator.hasNext())
    {
      Integer key = iterator.next();
      // Cloned before each edit callback, so a rollback undoes only that callback's changes.
      Event snapshot = transaction.getSnapshot().clone();
      int result = evaluateCallback(scope, this.editCallbacks.get(key), accessor);
      // Roll the event back when the edit callback returns 2 or no number
      if ((result == 2) || (result == -1)) {
        transaction.setSnapshot(snapshot);
      }
    }
    iterator = this.createCallbacks.keySet().iterator();
    while (iterator.hasNext())
    {
      Integer key = iterator.next();
      evaluateCallback(scope, this.createCallbacks.get(key), accessor);
    }
  }
}
