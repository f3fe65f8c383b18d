/*
 * Full-size frame layout that wraps one content view. It shows every touch event passing through
 * it to a listener, and it destroys its AdWebView children whenever all views are removed.
 */
package app.ads2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** A frame layout filling its parent that passes touch events to a listener. */
public final class InterceptingFrameLayout extends FrameLayout {

  private final TouchListener touchListener;

  public InterceptingFrameLayout(
      final Context context, final View contentView, final TouchListener touchListener) {
    super(context);
    setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    addView(contentView);
    this.touchListener = touchListener;
  }

  @Override
  public final boolean onInterceptTouchEvent(final MotionEvent ev) {
    // Returning false never claims the gesture, so the children still get every event; the
    // listener only observes.
    touchListener.onTouch(ev);
    return false;
  }

  @Override
  public final void removeAllViews() {
    // The ad views must be gathered first, because once they are removed getChildAt can no longer
    // reach them.
    final List<AdWebView> adViewList = new ArrayList<AdWebView>();
    for (int i = 0; i < getChildCount(); ++i) {
      final View child = getChildAt(i);
      if (child != null && child instanceof AdWebView) {
        adViewList.add((AdWebView) child);
      }
    }
    // The collected ad views are destroyed after they have been removed.
    super.removeAllViews();
    for (final AdWebView adView : adViewList) {
      adView.destroy();
    }
  }

}
