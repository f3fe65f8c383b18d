/*
 * Bundles one ad view with its web view, video controller provider and size info. All four are
 * fixed at construction and read back through final getters. createAdapterSet ignores these fields
 * and wraps the given video-end listener bindings in a new LifecycleEventDispatcher.
 */
package app.ads2;

import android.view.View;

import java.util.Set;

public class ViewHolderBundle {
    private final AdWebView viewBinder;
    private final View view;
    private final VideoControllerProvider viewState;
    private final AdSizeInfo viewEvents;

    public ViewHolderBundle(View v, AdWebView viewBinder, VideoControllerProvider viewState, AdSizeInfo viewEvents) {
        view = v;
        this.viewBinder = viewBinder;
        this.viewState = viewState;
        this.viewEvents = viewEvents;
    }

    /**
     * Left non-final, so a subclass can return a different dispatcher; each call builds a new one
     * from the given set.
     */
    public LifecycleEventDispatcher createAdapterSet(Set<ExecutorBinding<VideoEndListener>> set) {
        return new LifecycleEventDispatcher(set);
    }

    public final AdWebView getViewBinder() {
        return viewBinder;
    }

    public final View getView() {
        return view;
    }

    public final VideoControllerProvider getViewState() {
        return viewState;
    }

    public final AdSizeInfo getViewEvents() {
        return viewEvents;
    }
}
