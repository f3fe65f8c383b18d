package app.ads2;

import java.util.Set;

public final class CachedSetProvider implements Provider3 {
  private final com.google.android.gms.internal.ads.AdListenerModule module;
  private final Provider2<Set<ExecutorBinding<ErrorCodeListener>>> setProvider;

  private CachedSetProvider(com.google.android.gms.internal.ads.AdListenerModule module, Provider2<Set<ExecutorBinding<ErrorCodeListener>>> setProvider) {
    this.module = module;
    this.setProvider = setProvider;
  }

  public static CachedSetProvider create(com.google.android.gms.internal.ads.AdListenerModule module, Provider2<Set<ExecutorBinding<ErrorCodeListener>>> setProvider) {
    return new CachedSetProvider(module, setProvider);
  }

  /**
   * Calls setProvider and module.errorCodeListenerSet on every get(). The result goes through the null check
   * with the message below before it is returned.
   */
  @Override
  public final Object get() {
    return Preconditions2.checkNotNullWithMessage(module.errorCodeListenerSet(setProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
