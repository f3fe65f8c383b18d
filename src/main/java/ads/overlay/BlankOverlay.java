/*
 * Overlay variant that only passes its hosting activity up to AdOverlayActivity.
 */
package ads.overlay;

import android.app.Activity;

public final class BlankOverlay extends AdOverlayActivity {
  public BlankOverlay(Activity activity) {
    super(activity);
  }
}
