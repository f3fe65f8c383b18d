/*
 * Routes gmsg URLs to listeners registered per URL path: accepts and handleUrl check scheme and
 * host, dispatchUri splits out path and query parameters, and dispatchMessage runs each listener
 * for that path on a background executor. The map is guarded by this object's lock, and each
 * path's copy-on-write list lets dispatch iterate a snapshot. A path with no listeners may go to
 * ScriptExecutionTask instead.
 */
package app.ads2;

import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ads.search.AdServiceLocator;

public class EventDispatcher2<ReferenceT> implements StringFilter {
    private final Map<String, CopyOnWriteArrayList<EventListener2<? super ReferenceT>>> listeners = new HashMap();
    private ReferenceT reference;

    public final synchronized void clearListeners() {
        this.listeners.clear();
    }

    public final void setReference(ReferenceT referencet) {
        this.reference = referencet;
    }

    @Override
    public final boolean accepts(String url) {
        // A null URL returns false without parsing.
        return url != null && handleUrl(Uri.parse(url));
    }

    /**
     * Duplicates are kept, so adding the same listener twice makes it run twice per message.
     */
    public final synchronized void addListener(String path, EventListener2<? super ReferenceT> eventListener2) {
        CopyOnWriteArrayList<EventListener2<? super ReferenceT>> pathListeners = this.listeners.get(path);
        if (pathListeners == null) {
            pathListeners = new CopyOnWriteArrayList<>();
            this.listeners.put(path, pathListeners);
        }
        pathListeners.add(eventListener2);
    }

    public final synchronized void removeListener(String path, EventListener2<? super ReferenceT> eventListener2) {
        CopyOnWriteArrayList<EventListener2<? super ReferenceT>> pathListeners = this.listeners.get(path);
        if (pathListeners == null) {
            return;
        }
        // CopyOnWriteArrayList.remove drops only the first matching entry; the path's list stays
        // in the map even when empty.
        pathListeners.remove(eventListener2);
    }

    public final synchronized void removeListenersMatching(String path, com.google.android.gms.common.util.Predicate<EventListener2<? super ReferenceT>> listenerFilter) {
        CopyOnWriteArrayList<EventListener2<? super ReferenceT>> pathListeners = this.listeners.get(path);
        if (pathListeners == null) {
            return;
        }
        // Matches are collected first and removed in one removeAll, which drops every occurrence
        // of each match.
        ArrayList arrayList = new ArrayList();
        Iterator<EventListener2<? super ReferenceT>> it = pathListeners.iterator();
        while (it.hasNext()) {
            EventListener2<? super ReferenceT> next = it.next();
            if (listenerFilter.apply(next)) {
                arrayList.add(next);
            }
        }
        pathListeners.removeAll(arrayList);
    }

    public final boolean handleUrl(Uri uri) {
        if (!"gmsg".equalsIgnoreCase(uri.getScheme()) || !"mobileads.google.com".equalsIgnoreCase(uri.getHost())) {
            return false;
        }
        dispatchUri(uri);
        return true;
    }

    public final void dispatchUri(Uri uri) {
        String path = uri.getPath();
        AdServiceLocator.getScreenState();
        dispatchMessage(path, ScreenState.parseQueryParams(uri));
    }

    private final synchronized void dispatchMessage(String path, Map<String, String> map) {
        if (AdLog.isLoggable(Log.VERBOSE)) {
            String pathText = String.valueOf(path);
            AdsLogger.verbose(pathText.length() != 0 ? "Received GMSG: ".concat(pathText) : new String("Received GMSG: "));
            for (String key : map.keySet()) {
                String value = map.get(key);
                int length = String.valueOf(key).length();
                // Capacity is key length plus value length plus 4 for the two leading spaces and
                // the colon-space, e.g. key x and value 1 give 6 for the six-character line.
                AdsLogger.verbose(new StringBuilder(length + 4 + String.valueOf(value).length()).append("  ").append(key).append(": ").append(value).toString());
            }
        }
        CopyOnWriteArrayList<EventListener2<? super ReferenceT>> pathListeners = this.listeners.get(path);
        if (pathListeners != null && !pathListeners.isEmpty()) {
            Iterator<EventListener2<? super ReferenceT>> it = pathListeners.iterator();
            while (it.hasNext()) {
                EventListener2<? super ReferenceT> next = it.next();
                // The lambda reads this.reference when it runs, not when it is queued, so a later
                // setReference changes what pending listeners see.
                ThreadPools.backgroundExecutor.execute(() -> next.onEvent(this.reference, map));
            }
            return;
        }
        // No listener for this event: hand it on when the fallback is enabled.
        FlagDefinition<Boolean> flagDefinition = AdFlags.GMSG_FALLBACK_ENABLED;
        // The flag must be on and getCsiConfigValidator must return non-null; otherwise the
        // message is dropped without a log.
        if (GlobalServices.getStorage().get(flagDefinition).booleanValue() && AdServiceLocator.getCsiConfigValidator() != null) {
            ThreadPools.defaultExecutor.execute(new ScriptExecutionTask(path));
        }
    }
}
