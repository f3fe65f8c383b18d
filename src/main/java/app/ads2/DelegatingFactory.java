/*
 * Adapts a ValueSupplier3 to Provider3 by calling provide on every get, without caching the
 * result.
 */
package app.ads2;

public final class DelegatingFactory implements Provider3 {
  private final ValueSupplier3 provider;

  public DelegatingFactory(ValueSupplier3 provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    return provider.provide();
  }
}
