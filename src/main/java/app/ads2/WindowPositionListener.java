/*
 * Keeps an overlay view that was added through a WindowManager vertically aligned with an anchor
 * view. On every scroll in the anchor's view tree, it reads the anchor's on-screen rectangle,
 * picks its top or bottom edge by position, subtracts the offset and pushes the updated layout
 * params.
 */
package app.ads2;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewManager;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

final class WindowPositionListener implements
        ViewTreeObserver.OnScrollChangedListener {
    private final View anchorView;
    private final AdWebView holder;
    private final String position;
    private final WindowManager.LayoutParams layoutParams;
    private final int offset;
    private final WindowManager windowManager;

    WindowPositionListener(View view,
            AdWebView windowView,
            String overlayType,
            WindowManager.LayoutParams params,
            int offset,
            WindowManager manager) {
        anchorView = view;
        holder = windowView;
        position = overlayType;
        layoutParams = params;
        this.offset = offset;
        windowManager = manager;
    }

    @Override
    public final void onScrollChanged() {
        View v = anchorView;
        AdWebView hv = holder;
        String gravity = position;
        WindowManager.LayoutParams lp = layoutParams;
        int pad = offset;
        ViewManager wm = windowManager;
        Rect r = new Rect();
        // Nothing moves while the anchor is off screen or the overlay has no window token;
        // updating a view that is not attached to the window manager would fail.
        if (!v.getGlobalVisibleRect(r) || hv.getView().getWindowToken() == null) {
            return;
        }
        // Positions "1" and "2" follow the anchor's bottom edge, all others its top edge.
        int y;
        if ("1".equals(gravity) || "2".equals(gravity)) {
            y = r.bottom;
        } else {
            y = r.top;
        }
        // The shared params object is changed in place. For example, with position "1", an anchor
        // bottom of 600 and an offset of 50, y becomes 550.
        lp.y = y - pad;
        wm.updateViewLayout(hv.getView(), lp);
    }
}
