/*
 * Supplies an AdConfig on request; each implementation decides how it is obtained.
 */
package app.ads2;

public interface AdConfigProvider {

  AdConfig getAdConfig();
}
