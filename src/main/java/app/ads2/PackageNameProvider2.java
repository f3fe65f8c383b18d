/*
 * Shared provider, obtained through create, whose get returns a ScreenState value after a non-null
 * check with a fixed message.
 */
package app.ads2;

import ads.search.AdServiceLocator;

public final class PackageNameProvider2 implements Provider3 {
  public static PackageNameProvider2 create() {
    return PackageNameProvider2Holder.INSTANCE;
  }

  /**
   * Returns ScreenState.randomUuid(). The result of getScreenState is not used.
   */
  @Override public final Object get() {
    AdServiceLocator.getScreenState();
    return Preconditions2.checkNotNullWithMessage(
        ScreenState.randomUuid(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
