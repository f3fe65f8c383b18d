/*
 * Ties a listener to a view's ViewTreeObserver without keeping the view alive; subclasses supply
 * the add and remove steps, and attach and detach call them only when the view still exists and
 * its observer is alive.
 */
package app.ads2;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

abstract class ViewObserverBinding
{
    private final WeakReference<View> viewRef;

    public ViewObserverBinding(final View view) {
        this.viewRef = new WeakReference<>(view);
    }

    /**
     * Returns null when the view has been collected or its observer is missing or dead, since a
     * dead observer throws on listener changes.
     */
    private final ViewTreeObserver getAliveObserver() {
        final View view = this.viewRef.get();
        if (view == null) {
            return null;
        }
        final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        if (viewTreeObserver == null || !viewTreeObserver.isAlive()) {
            return null;
        }
        return viewTreeObserver;
    }

    public final void attach() {
        final ViewTreeObserver aliveObserver = this.getAliveObserver();
        if (aliveObserver != null) {
            this.attachListener(aliveObserver);
        }
    }

    public final void detach() {
        final ViewTreeObserver aliveObserver = this.getAliveObserver();
        if (aliveObserver != null) {
            this.detachListener(aliveObserver);
        }
    }

    protected abstract void attachListener(final ViewTreeObserver viewTreeObserver);

    protected abstract void detachListener(final ViewTreeObserver viewTreeObserver);
}
