package app.ads2;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ads.search.AdServiceLocator;

/**
 * Routes gmsg URLs by their path to the listeners registered for that path.
 */
public class EventDispatcher2<ReferenceT> implements StringFilter {
    /**
     * The map is guarded by this object's lock. The lists are copy-on-write, so iterating them
     * during dispatch is unaffected by later adds or removes.
     */
    private final Map<String, CopyOnWriteArrayList<EventListener2<? super ReferenceT>>> listeners = new HashMap();
    private ReferenceT reference;

    public final synchronized void clearListeners() {
        this.listeners.clear();
    }

    public final void setReference(ReferenceT referencet) {
        this.reference = referencet;
    }

    @Override
    public final boolean accepts(String str) {
        // A null string is rejected before parsing.
        return str != null && handleUrl(Uri.parse(str));
    }

    public final synchronized void addListener(String str, EventListener2<? super ReferenceT> eventListener2) {
        CopyOnWriteArrayList<EventListener2<? super ReferenceT>> copyOnWriteArrayList = this.listeners.get(str);
        if (copyOnWriteArrayList == null) {
            copyOnWriteArrayList = new CopyOnWriteArrayList<>();
            this.listeners.put(str, copyOnWriteArrayList);
        }
        // Duplicates are allowed, so a listener added twice for a path is invoked twice.
        copyOnWriteArrayList.add(eventListener2);
    }

    public final synchronized void removeListener(String str, EventListener2<? super ReferenceT> eventListener2) {
        CopyOnWriteArrayList<EventListener2<? super ReferenceT>> copyOnWriteArrayList = this.listeners.get(str);
        if (copyOnWriteArrayList == null) {
            return;
        }
        copyOnWriteArrayList.remove(eventListener2);
    }

    public final synchronized void removeListenersMatching(String str, com.google.android.gms.common.util.Predicate<EventListener2<? super ReferenceT>> listenerFilter) {
        CopyOnWriteArrayList<EventListener2<? super ReferenceT>> copyOnWriteArrayList = this.listeners.get(str);
        if (copyOnWriteArrayList == null) {
            return;
        }
        // Matches are gathered first because a CopyOnWriteArrayList iterator does not support
        // remove.
        ArrayList arrayList = new ArrayList();
        Iterator<EventListener2<? super ReferenceT>> it = copyOnWriteArrayList.iterator();
        while (it.hasNext()) {
            EventListener2<? super ReferenceT> next = it.next();
            if (listenerFilter.apply(next)) {
                arrayList.add(next);
            }
        }
        // removeAll drops every equal entry, duplicates included.
        copyOnWriteArrayList.removeAll(arrayList);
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

    private final synchronized void dispatchMessage(String str, Map<String, String> map) {
        if (AdLog.isLoggable(2)) {
            String strValueOf = String.valueOf(str);
            AdsLogger.verbose(strValueOf.length() != 0 ? "Received GMSG: ".concat(strValueOf) : new String("Received GMSG: "));
            for (String str2 : map.keySet()) {
                String str3 = map.get(str2);
                int length = String.valueOf(str2).length();
                // The capacity adds 4 for "  " and ": ". Key "a" with value "bc" gives 1 + 4 + 2 =
                // 7 characters, "  a: bc".
                AdsLogger.verbose(new StringBuilder(length + 4 + String.valueOf(str3).length()).append("  ").append(str2).append(": ").append(str3).toString());
            }
        }
        CopyOnWriteArrayList<EventListener2<? super ReferenceT>> copyOnWriteArrayList = this.listeners.get(str);
        // A list left empty by removals counts as no listeners, so the fallback below may run.
        if (copyOnWriteArrayList != null && !copyOnWriteArrayList.isEmpty()) {
            Iterator<EventListener2<? super ReferenceT>> it = copyOnWriteArrayList.iterator();
            while (it.hasNext()) {
                EventListener2<? super ReferenceT> next = it.next();
                // Each listener gets its own background task, and all of them share the same map,
                // so completion order is not fixed.
                ThreadPools.backgroundExecutor.execute(() -> next.onEvent(this.reference, map));
            }
            // Once any listener exists for the path, the fallback never runs.
            return;
        }
        // No listener for this event: hand it on when the fallback is enabled.
        FlagDefinition<Boolean> flagDefinition = AdFlags.GMSG_FALLBACK_ENABLED;
        // The fallback needs both the flag and non-null search ad params.
        if (GlobalServices.getStorage().get(flagDefinition).booleanValue() && AdServiceLocator.getCsiConfigValidator() != null) {
            ThreadPools.defaultExecutor.execute(new ScriptExecutionTask(str));
        }
    }
}
