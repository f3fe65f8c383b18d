/*
 * Forwards global layout events to a listener held only weakly, so this registration does not keep
 * that listener reachable. ViewObserverBinding's attach and detach hooks add and remove this
 * object on the view tree observer. Once the listener has been collected, the next layout event
 * calls detach to remove the registration.
 */
package app.ads2;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

import ads.search.AdServiceLocator;

final class WeakGlobalLayoutListener extends ViewObserverBinding implements ViewTreeObserver.OnGlobalLayoutListener {
    private final WeakReference<ViewTreeObserver.OnGlobalLayoutListener> listenerRef;

    public WeakGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener) {
        super(view);
        this.listenerRef = new WeakReference<>(onGlobalLayoutListener);
    }

    @Override
    protected final void attachListener(ViewTreeObserver viewTreeObserver) {
        viewTreeObserver.addOnGlobalLayoutListener(this);
    }

    @Override
    protected final void detachListener(ViewTreeObserver viewTreeObserver) {
        AdServiceLocator.getPlatformCompat();
        viewTreeObserver.removeOnGlobalLayoutListener(this);
    }

    @Override
    public final void onGlobalLayout() {
        ViewTreeObserver.OnGlobalLayoutListener listener = this.listenerRef.get();
        if (listener != null) {
            listener.onGlobalLayout();
        } else {
            detach();
        }
    }
}
