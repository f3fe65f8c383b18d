/*
 * Overlay variant that only passes its hosting activity to AdOverlayActivity.
 */
package ads.overlay;

import android.app.Activity;

public final class DefaultOverlay extends AdOverlayActivity {
  public DefaultOverlay(Activity activity) {
    super(activity);
  }
}
