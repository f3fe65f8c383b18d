/*
 * Answers the package-side screen queries. Support is a fixed true, and the enabled query reads
 * one PhenotypeFlag built at class initialization with true as its default.
 */
package analytics.internal;

public final class PackageScreenFlagsImpl implements PackageScreenFlags {
  public static final PhenotypeFlag<Boolean> packageSideScreenFlag;

  @Override
  public final boolean isPackageSideScreenSupported() {
    return true;
  }

  @Override
  public final boolean isPackageSideScreenEnabled() {
    return packageSideScreenFlag.get().booleanValue();
  }

  static {
    FlagBuilder builder = new FlagBuilder(PhenotypeUris.getUri("com.google.android.gms.measurement"));
    // The flag is built from the builder that withSkipGservices returns, not from builder itself.
    packageSideScreenFlag = builder.withSkipGservices().booleanFlag("measurement.service.refactor.package_side_screen", true);
  }
}
