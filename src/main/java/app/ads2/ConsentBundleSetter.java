/*
 * Copies a consent string, an fc_consent value and a nested IAB consent Bundle into the given
 * Bundle under "consent_string", "fc_consent" and "iab_consent_info", writing each value as
 * stored.
 */
package app.ads2;

import android.os.Bundle;

final class ConsentBundleSetter implements BundleWriter {

  private final String consentString;
  private final String fcConsent;
  private final Bundle iabConsentInfo;

  ConsentBundleSetter(String consentString, String fcConsent, Bundle iabConsentInfo) {
    this.consentString = consentString;
    this.fcConsent = fcConsent;
    this.iabConsentInfo = iabConsentInfo;
  }

  @Override
  public final void write(Object obj) {
    Bundle bundle = (Bundle) obj;
    bundle.putString("consent_string", this.consentString);
    bundle.putString("fc_consent", this.fcConsent);
    bundle.putBundle("iab_consent_info", this.iabConsentInfo);
  }
}
