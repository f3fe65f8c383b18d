/*
 * Maps names to factories that produce AbstractJsObject instances on demand; the map is a
 * package-private field.
 */
package analytics.internal;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Registers and stores factories for named functions. */
public final class FunctionRegistry {
  final Map<String, Callable<? extends AbstractJsObject>> callables = new HashMap<>();

  public final void register(String name, Callable<? extends AbstractJsObject> callable) {
    // A repeated name replaces the earlier factory, as HashMap.put does.
    callables.put(name, callable);
  }
}
