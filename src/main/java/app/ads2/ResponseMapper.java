/*
 * Transformer that turns an AdResponseParcel into an AdSettingsHolder keyed by the parcel's
 * debugInfo. It stores the holder in the owning AdLoadTask's loadedAd field and returns that same
 * object.
 */
package app.ads2;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

final class ResponseMapper implements Transformer {
  private final AdLoadTask owner;

  ResponseMapper(AdLoadTask ak) {
    this.owner = ak;
  }

  @Override
  @NullableDecl
  public final Object apply(@NullableDecl Object obj) {
    AdResponseParcel responseParcel = (AdResponseParcel) obj;
    AdLoadTask loadTask = this.owner;
    loadTask.loadedAd = new AdSettingsHolder(responseParcel, new StringKey(responseParcel.debugInfo));
    return this.owner.loadedAd;
  }
}
