/*
 * Holds one SignalsConfigFactory, created when this class is first initialized and then shared by
 * every reader.
 */
package app.ads2;

final class SingletonHolder {
  static final SignalsConfigFactory instance = new SignalsConfigFactory();
}
