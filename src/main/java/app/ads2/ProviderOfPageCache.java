package app.ads2;

public final class ProviderOfPageCache implements Provider3 {

  private final Provider2<AdRequestSnapshot> provider;

  private ProviderOfPageCache(Provider2<AdRequestSnapshot> provider) {
    this.provider = provider;
  }

  public static ProviderOfPageCache create(Provider2<AdRequestSnapshot> provider) {
    return new ProviderOfPageCache(provider);
  }

  /**
   * Wraps whatever the provider returns in a new DelegateHolder on every call. No holder is
   * cached.
   */
  @Override
  public final Object get() {
    AdRequestSnapshot data = provider.get();
    return new DelegateHolder(data);
  }
}
