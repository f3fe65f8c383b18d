/*
 * Attaches layout and scroll listeners to a view by wrapping each listener in a new helper object
 * and calling its attach method; the helper is not returned to the caller.
 */
package app.ads2;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewListenerUtil {
  public static void addGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
    new WeakGlobalLayoutListener(view, listener).attach();
  }

  public static void addScrollChangedListener(View view, ViewTreeObserver.OnScrollChangedListener listener) {
    new WeakScrollListener(view, listener).attach();
  }
}
