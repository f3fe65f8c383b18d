/*
 * On each get(), fetches a SignalCollector and binds it to ThreadPools.mainExecutor in a new
 * ExecutorBinding, then runs it through the null-check wrapper. Instances are built only through
 * create, since the constructor is private.
 */
package app.ads2;

public final class ProviderFactory3 implements Provider3 {
  private final NoOpMarker module;
  private final Provider2<SignalCollector> provider;

  private ProviderFactory3(NoOpMarker noOpMarker, Provider2<SignalCollector> provider2) {
    this.module = noOpMarker;
    this.provider = provider2;
  }

  public static ProviderFactory3 create(NoOpMarker noOpMarker, Provider2<SignalCollector> provider2) {
    return new ProviderFactory3(noOpMarker, provider2);
  }

  @Override
  public final Object get() {
    SignalCollector signalCollector = this.provider.get();
    return (ExecutorBinding) Preconditions2.checkNotNullWithMessage(new ExecutorBinding<>(signalCollector, ThreadPools.mainExecutor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
