/*
 * Factory-made provider whose get returns null on every call; it stores the given ProviderModule
 * in a field.
 */
package app.ads2;

public final class NullProviderFactory implements Provider3 {
  private final ProviderModule module;

  private NullProviderFactory(ProviderModule module) {
    this.module = module;
  }

  public static NullProviderFactory create(ProviderModule module) {
    return new NullProviderFactory(module);
  }

  @Override
  public Object get() {
    return null;
  }
}
