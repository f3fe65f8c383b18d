/*
 * Provider that yields the AdFormatConfig held by a PolicySpec. provideValue passes the result of
 * getConfig through Preconditions2.checkNotNullWithMessage, and get asks the spec again on every
 * call instead of caching.
 */
package app.ads2;

public final class ProviderFactory4 implements Provider3 {
  private final PolicySpec formatSpecProvider;

  private ProviderFactory4(PolicySpec adFormatSpecProvider) {
    this.formatSpecProvider = adFormatSpecProvider;
  }

  public static ProviderFactory4 create(PolicySpec adFormatSpecProvider) {
    return new ProviderFactory4(adFormatSpecProvider);
  }

  public static AdFormatConfig provideValue(PolicySpec formatSpec) {
    return Preconditions2.checkNotNullWithMessage(formatSpec.getConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final Object get() {
    return provideValue(this.formatSpecProvider);
  }
}
