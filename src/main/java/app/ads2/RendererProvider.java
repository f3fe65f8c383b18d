/*
 * get() returns a new AdRequestBuilder3 each call, and getInstance returns the instance held by
 * SingletonHolder3.
 */
package app.ads2;

public final class RendererProvider implements Provider3 {

  public static RendererProvider getInstance() {
    return SingletonHolder3.instance;
  }

  public RendererProvider() {}

  @Override
  public final Object get() {
    return new AdRequestBuilder3();
  }
}
