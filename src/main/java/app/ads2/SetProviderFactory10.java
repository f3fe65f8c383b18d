/*
 * Provider that returns module.OooO0oo() on each get() call and fails with the null-check message
 * if that call yields null.
 */
package app.ads2;

public final class SetProviderFactory10 implements Provider3 {
  private final com.google.android.gms.internal.ads.AdListenerModule module;

  /**
   * The constructor is private, so instances come only from create().
   */
  private SetProviderFactory10(com.google.android.gms.internal.ads.AdListenerModule module) {
    this.module = module;
  }

  public static SetProviderFactory10 create(com.google.android.gms.internal.ads.AdListenerModule module) {
    return new SetProviderFactory10(module);
  }

  @Override
  public final Object get() {
    return Preconditions2.checkNotNullWithMessage(module.OooO0oo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
