/*
 * Supplies a BannerAdManager through its single getter, getSettings.
 */
package app.ads2;

public interface ValueSupplier2 {
  BannerAdManager getSettings();
}
