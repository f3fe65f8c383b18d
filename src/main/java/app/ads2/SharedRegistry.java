/*
 * Holds one AdEventDispatcherFactory in a static field, created when the class loads.
 */
package app.ads2;

final class SharedRegistry {
  static final AdEventDispatcherFactory DEFAULT_INSTANCE = new AdEventDispatcherFactory();
}
