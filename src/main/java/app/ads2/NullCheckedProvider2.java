/*
 * Adapts the wrapped provider's OooO0Oo() result to Provider3, passing it through
 * Preconditions2.checkNotNullWithMessage before returning it.
 */
package app.ads2;

public final class NullCheckedProvider2 implements Provider3 {
  private final com.google.android.gms.internal.ads.o00O0OO0_2 provider;

  public NullCheckedProvider2(com.google.android.gms.internal.ads.o00O0OO0_2 provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    return Preconditions2.checkNotNullWithMessage(provider.OooO0Oo(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
