/*
 * Holds one process-wide set of shared ad helpers. init creates it once, and getInstance returns
 * it, throwing until init has run. The constructor builds the slot manager, preference store,
 * main-thread handler and the other helpers from a single Context. setContext later swaps that
 * context and passes it to the slots again. The provider also records which activity owns which
 * ViewGroup as weakly held pairs: bindViewGroup replaces an activity's earlier entry and prunes
 * dead pairs, and getActiveViewGroup returns the first group still alive.
 */
package ads.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.ViewGroup;

import com.dalmera.ads.other.AdUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ads.request.AdManagerListener;
import ads.request.AdRequestThread;
import ads.request.NextAdHolder;

import ads.store.AdsDao;

import ads.slot.AdSlot;
import ads.slot.AdSlotManager;

public class DependencyProvider {

    public final AdSlotManager modules;
    public final PrefsStore prefs;
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread, whichever thread
     * built the provider.
     */
    public final Handler handler;
    public final AdRequestThread events;
    public final AdsDao contextHelper;
    public final NextAdHolder stats;
    public final AdManagerListener config;
    public final String key;
    public ThemeStyle style;
    /**
     * Set only by init and never reset, so the first init wins for the life of the process.
     */
    private static DependencyProvider instance;
    /**
     * Each pair holds the activity and its container weakly, so this list keeps neither alive.
     * Pairs whose referents were collected are removed only on the next bindViewGroup call.
     */
    List<Pair<WeakReference<Activity>, WeakReference<ViewGroup>>> activityGroups = new ArrayList<>();
    private Context context;
    private Activity activity;

    /**
     * Callers must run init first; otherwise this throws IllegalStateException.
     */
    public static DependencyProvider getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SingletonDependencyProvider must be init before calling getInstance");
        }
        return instance;
    }

    public DependencyProvider(Context context, ThemeStyle style, AdManagerListener config, String key, AdSlot... slots) {
        this.context = context;

        this.handler = new Handler(Looper.getMainLooper());
        this.modules = new AdSlotManager(slots);
        this.prefs = new PrefsStore(context);
        this.events = new AdRequestThread();
        this.style = style;
        this.contextHelper = new AdsDao(context);
        this.stats = new NextAdHolder();
        this.config = config;
        this.key = key;
    }

    /**
     * Only the first call builds the instance. Later calls are ignored even when they pass a
     * different context, style or slots, so any change after startup has to go through setContext
     * or setStyle.
     */
    public static void init(Context context, ThemeStyle style, AdManagerListener config, String key, AdSlot... slots) {
        if (instance == null) {
            instance = new DependencyProvider(context, style, config, key, slots);
        }
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Looks up the slot by id in the slot manager and returns that slot's own context, not the
     * provider's.
     */
    public Context getModuleContext(int slotId) {
        return this.modules.getSlot(slotId).getContext();
    }

    /**
     * Walks the pairs in insertion order and returns the first ViewGroup still reachable, skipping
     * null pairs and cleared references. It returns null when the list is empty or every group is
     * gone, and it removes nothing.
     */
    public ViewGroup getActiveViewGroup() {
        if (AdUtils.isCollectionEmpty(activityGroups)) {
            return null;
        }
        for (Pair<WeakReference<Activity>, WeakReference<ViewGroup>> pair:
                activityGroups) {
            if (pair == null) {
                continue;
            }
            if (pair.second == null) {
                continue;
            }
            ViewGroup viewGroup = pair.second.get();
            if (viewGroup == null) {
                continue;
            }
            return viewGroup;
        }
        return null;
    }

    public ThemeStyle getStyle() {
        return this.style;
    }

    /**
     * The new context is also handed to the slot manager's initSlots, so the slots are set up
     * again with it.
     */
    public void setContext(Context context) {
        this.context = context;
        modules.initSlots(context);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setStyle(ThemeStyle style) {
        this.style = style;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Keeps at most one pair per activity. The loop drops broken or collected pairs and any
     * existing pair for this activity, and a new pair is added only when viewGroup is non-null.
     * Passing a null viewGroup therefore unbinds the activity.
     */
    public void bindViewGroup(Activity activity, ViewGroup viewGroup) {
        if (activityGroups == null) {
            activityGroups = new ArrayList<>();
        }
        // Drop stale entries and any earlier entry of this activity
        for (Iterator<Pair<WeakReference<Activity>, WeakReference<ViewGroup>>> iterator = activityGroups.iterator(); iterator.hasNext(); ) {
            Pair<WeakReference<Activity>, WeakReference<ViewGroup>> next = iterator.next();
            if (next == null) {
                iterator.remove();
                continue;
            }
            if (next.first == null) {
                iterator.remove();
                continue;
            }
            if (next.second == null) {
                iterator.remove();
                continue;
            }
            if (next.first.get() == null) {
                iterator.remove();
                continue;
            }
            if (next.second.get() == null) {
                iterator.remove();
                continue;
            }
            if (next.first.get().equals(activity)) {
                iterator.remove();
            }
        }
        if (viewGroup != null) {
            activityGroups.add(new Pair<>(new WeakReference<>(activity), new WeakReference<>(viewGroup)));
        }
    }
}
