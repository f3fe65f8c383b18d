package ads.overlay;

import android.app.Activity;
import android.os.Bundle;

import app.ads2.AdsLogger;

/**
 * AdOverlay extension that logs a missing or invalid overlay type and finishes the activity.
 */
public final class InvalidTypeOverlay extends AdOverlayActivity {
  public InvalidTypeOverlay(Activity activity) {
    super(activity);
  }

  @Override
  public final void onCreateState(Bundle savedInstanceState) {
    AdsLogger.verbose("AdOverlayParcel is null or does not contain valid overlay type.");
    // exitReason is set before finish(), so it is already in place during teardown.
    this.exitReason = 3;
    this.activity.finish();
  }
}
