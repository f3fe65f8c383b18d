/*
 * Returns the module's value as a PermissionCallback after passing it through a not-null check
 * whose message rejects null results.
 */
package app.ads2;

public final class NonNullProvider2 implements Provider3 {
  private final com.google.android.gms.internal.ads.o00O0OO0_2 provider;

  public NonNullProvider2(com.google.android.gms.internal.ads.o00O0OO0_2 module) {
    this.provider = module;
  }

  @Override
  public final Object get() {
    return (PermissionCallback)
        Preconditions2.checkNotNullWithMessage(
            provider.OooO0O0(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
