/*
 * Abstract AdServicesComponents subtype whose subclasses supply a NativeAdController.
 */
package app.ads2;

public abstract class AdapterConfigBase extends AdServicesComponents {
  public abstract NativeAdController getConfig2();
}
