/*
 * Provider that builds a new PackageBundleFiller on each get() from the current ApplicationInfo
 * and PackageInfo of its two providers. Instances come from the static create method. newInstance
 * lets callers build the filler directly from values, without providers.
 */
package app.ads2;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

/**
 * Provides a {@link PackageBundleFiller} for the injected application and package info.
 */
public final class PackageInfoFactory implements Provider3 {

  private final Provider2<ApplicationInfo> applicationInfoProvider;
  private final Provider2<PackageInfo> packageInfoProvider;

  private PackageInfoFactory(
      Provider2<ApplicationInfo> applicationInfo, Provider2<PackageInfo> packageInfo) {
    this.applicationInfoProvider = applicationInfo;
    this.packageInfoProvider = packageInfo;
  }

  public static PackageBundleFiller newInstance(
      ApplicationInfo applicationInfo, PackageInfo packageInfo) {
    return new PackageBundleFiller(applicationInfo, packageInfo);
  }

  public static PackageInfoFactory create(
      Provider2<ApplicationInfo> applicationInfo, Provider2<PackageInfo> packageInfo) {
    return new PackageInfoFactory(applicationInfo, packageInfo);
  }

  @Override
  public final Object get() {
    // Both providers are resolved on every call, application info first.
    return newInstance(
        this.applicationInfoProvider.get(),
        this.packageInfoProvider.get());
  }
}
