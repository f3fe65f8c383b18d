package app.ads2;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * A weak reference implementation of a ViewTreeObserver.OnScrollChangedListener. A weak
 * listener keeps a weak reference of the listener so that it doesn't prevent garbage collection.
 */
final class WeakScrollListener extends ViewObserverBinding implements
        ViewTreeObserver.OnScrollChangedListener {

    private final WeakReference<ViewTreeObserver.OnScrollChangedListener> listenerRef;

    /**
     * This wrapper, not the listener, is registered with the observer, so the observer holds no
     * strong path to the listener.
     */
    public WeakScrollListener(View view, ViewTreeObserver.OnScrollChangedListener listener) {
        super(view);
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    protected final void attachListener(final ViewTreeObserver viewTreeObserver) {
        viewTreeObserver.addOnScrollChangedListener(this);
    }

    @Override
    protected final void detachListener(final ViewTreeObserver viewTreeObserver) {
        viewTreeObserver.removeOnScrollChangedListener(this);
    }

    @Override
    public final void onScrollChanged() {
        // Once the listener has been collected, the wrapper unregisters itself on the next scroll
        // event.
        final ViewTreeObserver.OnScrollChangedListener listener = listenerRef.get();
        if (listener == null) {
            detach();
        } else {
            listener.onScrollChanged();
        }
    }
}
