/*
 * Provider whose get() builds a new PoolQueueCache every time, while create() hands out the
 * holder's shared factory instance.
 */
package app.ads2;

public final class EmptyObjectFactory implements Provider3 {
  public static EmptyObjectFactory create() {
    return EmptyObjectFactoryHolder.instance;
  }

  @Override
  public final Object get() {
    return new com.google.android.gms.internal.ads.PoolQueueCache();
  }
}
