/*
 * Two package-side screen queries: whether it is supported and whether it is enabled.
 */
package analytics.internal;

public interface PackageScreenFlags {
  boolean isPackageSideScreenSupported();

  boolean isPackageSideScreenEnabled();
}
