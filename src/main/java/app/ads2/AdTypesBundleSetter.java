/*
 * Writes the stored list of ad types into a Bundle under the key "ad_types"; write requires its
 * argument to be a Bundle.
 */
package app.ads2;

import android.os.Bundle;

import java.util.ArrayList;

final class AdTypesBundleSetter implements BundleWriter {

  private final ArrayList adTypes;

  AdTypesBundleSetter(ArrayList arrayList) {
    this.adTypes = arrayList;
  }

  @Override
  public final void write(Object obj) {
    ((Bundle) obj).putStringArrayList("ad_types", this.adTypes);
  }
}
