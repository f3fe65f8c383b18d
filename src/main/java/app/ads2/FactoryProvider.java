/*
 * Yields a new UrlMatcher on each get; getInstance returns a shared instance from
 * DefaultWrapperHolder.
 */
package app.ads2;

public final class FactoryProvider implements Provider3 {

  @Override
  public final Object get() {
    return new UrlMatcher();
  }

  public static FactoryProvider getInstance() {
    return DefaultWrapperHolder.instance;
  }
}
