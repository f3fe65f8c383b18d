/*
 * Implements Provider3 by taking an AdResponse2 from the wrapped provider on every get and
 * wrapping it in a new BaseConfig.
 */
package app.ads2;

public final class ProvidedFactory implements Provider3 {
  private final Provider2<AdResponse2> factory;

  public ProvidedFactory(Provider2<AdResponse2> factory) {
    this.factory = factory;
  }

  @Override
  public final Object get() {
    AdResponse2 adResponse = factory.get();
    return new BaseConfig(adResponse);
  }
}
