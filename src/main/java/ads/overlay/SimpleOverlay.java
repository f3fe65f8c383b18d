/*
 * Overlay variant with no members of its own; it only forwards the activity upward.
 */
package ads.overlay;

import android.app.Activity;

public final class SimpleOverlay extends AdOverlayActivity {
  public SimpleOverlay(Activity activity) {
    super(activity);
  }
}
