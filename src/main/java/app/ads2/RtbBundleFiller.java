package app.ads2;

import android.os.Bundle;

/** Fills a canonical rtb payload into a newly created bundle. */
public final class RtbBundleFiller implements BundleWriter {

  private final String value;

  public RtbBundleFiller(String value) {
    this.value = value;
  }

  /**
   * Replaces any earlier "rtb" entry. A null value is stored as null.
   */
  @Override
  public final void write(Object bundle) {
    ((Bundle) bundle).putString("rtb", this.value);
  }
}
