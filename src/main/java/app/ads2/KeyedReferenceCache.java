package app.ads2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class KeyedReferenceCache<T> {
  private final Map<String, AtomicReference<T>> references = new HashMap<>();

  public final AtomicReference<T> getReference(String key) {
    // The lock makes check, insert and read atomic, so each key maps to exactly one reference.
    synchronized (this) {
      if (!references.containsKey(key)) {
        AtomicReference<T> value = new AtomicReference<>();
        references.put(key, value);
      }
      return references.get(key);
    }
  }
}
