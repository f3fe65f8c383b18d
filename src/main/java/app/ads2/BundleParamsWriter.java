package app.ads2;

import android.os.Bundle;

/**
 * Writes the "gct" value, and the "de" flag when set, into a bundle.
 */
public final class BundleParamsWriter implements BundleWriter {

  private final String gctToken;

  private final boolean developerFlag;

  public BundleParamsWriter(String token, boolean developerFlag) {
    this.gctToken = token;
    this.developerFlag = developerFlag;
  }

  @Override
  public final void write(Object obj) {
    Bundle bundle = (Bundle) obj;
    // gct is always written, even when the token is null. de is written only when the flag is set
    // and is never written as "0".
    bundle.putString("gct", this.gctToken);

    if (this.developerFlag) {
      bundle.putString("de", "1");
    }
  }
}
