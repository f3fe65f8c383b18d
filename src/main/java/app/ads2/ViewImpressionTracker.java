/*
 * Keeps one ViewVisibilityWatcher per tracked view in a WeakHashMap, so an entry can go away once
 * its view is otherwise unreachable. The tracker registers itself as a listener on each watcher
 * and passes every VisibilitySignal to the listeners in ListenerRegistry, wrapped in a
 * ProxyConsumer. Its public methods synchronize on the tracker.
 */
package app.ads2;

import android.content.Context;
import android.view.View;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class ViewImpressionTracker extends ListenerRegistry<SignalListener2> implements SignalListener2 {
    private final Context context;

    private final AdResponse2 adResponse;

    private Map<View, ViewVisibilityWatcher> viewImpressionMap;

    public ViewImpressionTracker(Context context, Set<ExecutorBinding<SignalListener2>> binders, AdResponse2 adResponse) {
        super(binders);
        viewImpressionMap = new WeakHashMap<>(1);
        this.context = context;
        this.adResponse = adResponse;
    }

    public final synchronized void trackView(View view) {
        ViewVisibilityWatcher watcher = viewImpressionMap.get(view);
        if (watcher == null) {
            watcher = new ViewVisibilityWatcher(context, view);
            watcher.addListener(this);
            viewImpressionMap.put(view, watcher);
        }
        // The scroll-aware interval applies only when the response asks for it and the flag is
        // true; otherwise the interval is reset, including on repeat calls for an already tracked
        // view.
        if (adResponse != null && adResponse.isScrollAware) {
            Boolean value = GlobalServices.getStorage().get(AdFlags.SCROLL_AWARE_ENABLED);
            if (value) {
                Long intervalMillis = GlobalServices.getStorage().get(AdFlags.SCROLL_AWARE_INTERVAL_MS);
                watcher.setIntervalMillis(intervalMillis);
                return;
            }
        }
        watcher.resetIntervalMillis();
    }

    public final synchronized void untrackView(View view) {
        // Untracking a view that is not tracked does nothing.
        boolean exists = viewImpressionMap.containsKey(view);
        if (exists) {
            ViewVisibilityWatcher watcher = viewImpressionMap.get(view);
            watcher.removeListener(this);
            viewImpressionMap.remove(view);
        }
    }

    @Override
    public final synchronized void onSignal(VisibilitySignal signal) {
        notifyListeners(new ProxyConsumer(signal));
    }
}
