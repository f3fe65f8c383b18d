/*
 * Provides the application info from a PackageDetails source, with a not-null check carrying the
 * provider message.
 */
package app.ads2;

import android.content.pm.ApplicationInfo;

public final class ApplicationInfoProvider2 implements Provider3 {

  private final PackageDetails provider;

  public ApplicationInfoProvider2(PackageDetails provider) {
    this.provider = provider;
  }

  /**
   * get delegates here, so direct callers and provider lookups share the same null check.
   */
  public static ApplicationInfo provideApplicationInfo(PackageDetails moduleConfig) {
    return Preconditions2.checkNotNullWithMessage(
            moduleConfig.getApplicationInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final Object get() {
    return provideApplicationInfo(this.provider);
  }
}
