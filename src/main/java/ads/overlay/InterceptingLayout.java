/*
 * Relative layout that lets a TouchDetector observe every touch on its way down to its children,
 * unless touchPassthrough is set.
 */
package ads.overlay;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.ads2.TouchDetector;

/**
 * Layout that hands intercepted touch events to a touch detector unless passthrough is set.
 */
final class InterceptingLayout extends RelativeLayout {
  boolean touchPassthrough;
  private TouchDetector gestureDetector;

  public InterceptingLayout(Context context, String useClickUrlPrefix, String intentPrefix) {
    super(context);
    gestureDetector = new TouchDetector(context, useClickUrlPrefix);
    gestureDetector.setUrl(intentPrefix);
  }

  @Override
  public final boolean onInterceptTouchEvent(MotionEvent event) {
    if (!this.touchPassthrough) {
      this.gestureDetector.handleTouch(event);
    }

    // Returning false means the layout never takes over the gesture, so children still receive
    // every event the detector saw.
    return false;
  }
}
