/*
 * Provider whose get() builds a new ArWebViewAdapter on every call. create() returns one shared
 * factory.
 */
package app.ads2;

public final class ObjectFactory implements Provider3 {
  public static ObjectFactory create() {
    return SingletonHolder4.INSTANCE;
  }

  @Override
  public final Object get() {
    return new ArWebViewAdapter();
  }
}
