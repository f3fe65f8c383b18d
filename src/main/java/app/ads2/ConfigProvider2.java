package app.ads2;

/**
 * getInstance returns the instance held by SingletonHolder2; each get() makes a new
 * EmptyAdListener.
 */
public final class ConfigProvider2 implements Provider3 {
  public static ConfigProvider2 getInstance() {
    return SingletonHolder2.instance;
  }

  @Override
  public final Object get() {
    return new EmptyAdListener();
  }
}
