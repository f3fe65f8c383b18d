package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

// Stand-in for the ad SDK's off-screen attacher: while OverlayLauncher loads a new ad view, it keeps the view in a one-pixel popup on the activity's window, and dismisses that popup once the page has loaded.
public final class TouchTracker {
    private PopupWindow popupWindow;

    public TouchTracker() {
    }

    public final void attach(Context context, View view) {
        if (!(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        if (window == null || window.getDecorView() == null) {
            return;
        }
        FrameLayout container = new FrameLayout(context);
        container.addView(view, new FrameLayout.LayoutParams(-1, -1));
        this.popupWindow = ScreenState.createPopupWindow(container, 1, 1, false);
        try {
            this.popupWindow.showAtLocation(window.getDecorView(), Gravity.NO_GRAVITY, -1, -1);
        } catch (RuntimeException e) {
            container.removeView(view);
            this.popupWindow = null;
        }
    }

    public final void dismiss() {
        if (this.popupWindow == null) {
            return;
        }
        View content = this.popupWindow.getContentView();
        this.popupWindow.dismiss();
        if (content instanceof FrameLayout) {
            ((FrameLayout) content).removeAllViews();
        }
        this.popupWindow = null;
    }
}
