/*
 * Sets a view to GONE when run. It holds the view only weakly, so a pending post does not keep the
 * view alive, and it does nothing if the view was already collected.
 */
package ads.core;

import android.view.View;

import java.lang.ref.WeakReference;

public class ViewHider implements Runnable {

    private WeakReference<View> viewRef;

    public ViewHider(View view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void run() {
        View view = viewRef.get();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
