/*
 * Watches one view and sends VisibilitySignal snapshots to the registered SignalListener2 objects.
 * Several sources call dispatchVisibilityChange: scroll and global-layout callbacks from the
 * view's ViewTreeObserver, attach and detach of the view, and the activity lifecycle methods. That
 * method measures the view, decides whether it is visible and notifies every listener. Observer,
 * broadcast receiver and lifecycle registrations are made while the view is attached and removed
 * on detach. The view is held weakly, so a collected view is reported as gone. Scroll-driven
 * snapshots are rate-limited and can be dropped when nothing has changed.
 */
package app.ads2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import ads.search.AdServiceLocator;

/**
 * Determines whether a given view is visible on screen, and issues related signals to listeners.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public final class ViewVisibilityWatcher implements Application.ActivityLifecycleCallbacks,
    ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener,
    View.OnAttachStateChangeListener {

  /**
   * Read once from the activeViewPollInterval flag when the class loads, so every later instance
   * starts with it. resetIntervalMillis restores the throttler to this value.
   */
  private static final long pollIntervalMillis;

  static {
    pollIntervalMillis =
        GlobalServices.getStorage().get(AdFlags.activeViewPollInterval).longValue();
  }

  private final Context appContext;
  private final DisplayMetrics displayMetrics;
  private final PowerManager powerManager;

  private final WindowManager windowManager;

  private final KeyguardManager keyguardManager;
  /**
   * Screen bounds in pixels: origin 0,0 and the default display's size at construction. Only the
   * constructor sets it, so a later rotation does not change it.
   */
  private final Rect screenRect;

  private WeakReference<View> viewRef; // null permitted.

  /**
   * The observer that the listeners were added to. It is kept so that unregistering reaches that
   * same observer even if the view later returns a different one.
   */
  private WeakReference<ViewTreeObserver> observerRef = null;

  /**
   * Non-null only while the screen broadcast receiver is registered, which keeps it from being
   * registered twice.
   */
  private BroadcastReceiver screenStateReceiver; // null
  private Application application; // null permitted.
  /**
   * Built only when the application context is an Application, and registered with it in
   * registerViewListeners.
   */
  private ActivityHost lifecycleCallbacks; // null permitted.
  /**
   * Consulted only for scroll triggers, through tryAcquire in dispatchVisibilityChange.
   */
  private RateLimiter throttler = new RateLimiter(pollIntervalMillis);
  /**
   * The visibility sent in the last signal. Scroll triggers compare against it to drop repeats.
   */
  private boolean lastVisible = false;

  /**
   * Window visibility reported by activity lifecycle events for the watched view's window, or -1
   * to use the view's own window visibility.
   */
  private int visibilityOverride = -1;

  /**
   * A HashSet, so adding the same listener twice keeps one entry, and that listener is notified
   * once per signal.
   */
  private final HashSet<SignalListener2> listeners = new HashSet<>();

  /**
   * The context must provide window, power and keyguard services. The window manager is used right
   * away to size the screen rect.
   */
  public ViewVisibilityWatcher(Context context, View view) {
    this.application = null;
    this.lifecycleCallbacks = null;
    this.screenStateReceiver = null;
    this.appContext = context.getApplicationContext();
    this.windowManager = (WindowManager) context.getSystemService("window");
    this.powerManager = (PowerManager) this.appContext.getSystemService("power");
    this.keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
    if (this.appContext instanceof Application) {
      this.application = (Application) this.appContext;
      this.lifecycleCallbacks = new ActivityHost((Application) this.appContext, this);
    }
    this.displayMetrics = context.getResources().getDisplayMetrics();
    this.screenRect = new Rect();
    this.screenRect.right = this.windowManager.getDefaultDisplay().getWidth();
    this.screenRect.bottom = this.windowManager.getDefaultDisplay().getHeight();
    View existingView = this.viewRef != null ? this.viewRef.get() : null;
    if (existingView != null) {
      existingView.removeOnAttachStateChangeListener(this);
      unregisterViewListeners(existingView);
    }
    this.viewRef = new WeakReference<>(view);
    // An already attached view gets its listeners here, because onViewAttachedToWindow only fires
    // on later attaches. The attach listener is added in either case.
    if (view != null) {
      boolean attached = AdServiceLocator.getPlatformCompat().isViewAttached(view);
      if (attached) {
        registerViewListeners(view);
      }
      view.addOnAttachStateChangeListener(this);
    }
  }

  /**
   * Converts each edge on its own through pxToDp.
   */
  private final Rect toDpRect(Rect rect) {
    return new Rect(
        pxToDp(rect.left),
        pxToDp(rect.top),
        pxToDp(rect.right),
        pxToDp(rect.bottom));
  }

  /**
   * Sets the override only when the activity's decor view has the same root as the watched view,
   * so other activities' events leave it unchanged.
   */
  private final void checkActivityWindow(Activity activity, int visibility) {
    if (this.viewRef == null) {
      return;
    }
    Window window = activity.getWindow();
    if (window == null) {
      return;
    }
    // peekDecorView does not create the decor view, so an activity that has none yet leaves the
    // override unchanged.
    View activityView = window.peekDecorView();
    View watchedView = this.viewRef.get();
    if (watchedView != null) {
      if (activityView != null) {
        if (watchedView.getRootView() == activityView.getRootView()) {
          this.visibilityOverride = visibility;
        }
      }
    }
  }

  /**
   * Trigger 1 comes from scrolling, 2 from global layout and 3 from every other caller. Only
   * trigger 1 is throttled or filtered.
   */
  final void dispatchVisibilityChange(int trigger) {
    // With no listeners, nothing is measured and lastVisible stays as it is.
    if (this.listeners.size() == 0) {
      return;
    }
    if (this.viewRef == null) {
      return;
    }
    View view = this.viewRef.get();
    boolean wasScroll = trigger == 1;
    // The weak reference may have been cleared. The signal then carries empty rects, GONE window
    // visibility and visible false.
    boolean viewGone = view == null;
    Rect globalVisibleRect = new Rect();
    Rect localVisibleRect = new Rect();
    Rect hitRect = new Rect();
    Rect location = new Rect();

    boolean globalVisible = false;
    boolean localVisible = false;
    int[] locationOnScreen = new int[2];
    int[] locationInWindow = new int[2];
    if (view != null) {
      globalVisible = view.getGlobalVisibleRect(globalVisibleRect);
      localVisible = view.getLocalVisibleRect(localVisibleRect);
      view.getHitRect(hitRect);
      // If either location call throws, the arrays keep their zeros, and the location rect starts
      // at 0,0 with the view's size.
      try {
        view.getLocationOnScreen(locationOnScreen);
        view.getLocationInWindow(locationInWindow);
      } catch (Exception e) {
        AdLog.error("Failure getting view location.", e);
      }
      // The location rect is the on-screen top-left plus the view's width and height. For example,
      // a 300x250 view at 40,600 gives 40,600,340,850.
      int viewLeft = locationOnScreen[0];
      int viewTop = locationOnScreen[1];
      location.left = viewLeft;
      location.top = viewTop;
      location.right = viewLeft + view.getWidth();
      location.bottom = location.top + view.getHeight();
    }
    // Parent scroll rects are collected only when the parentScrollRectsEnabled flag is on and the
    // view exists. Otherwise an empty list is sent.
    List<Rect> parentScrollViewRects = GlobalServices.getStorage()
        .get(AdFlags.parentScrollRectsEnabled).booleanValue() && view != null
        ? getParentScrollRects(view) : Collections.emptyList();
    // A missing view counts as gone.
    int windowVisibility = view != null ? view.getWindowVisibility() : View.GONE;
    // An activity-reported value replaces the view's own window visibility, but only for the
    // visible decision below.
    if (this.visibilityOverride != -1) {
      windowVisibility = this.visibilityOverride;
    }
    // Visible needs all five conditions: the view is present, the screen-state check passes, both
    // visible-rect calls report a visible part, and window visibility is VISIBLE.
    boolean visible = !viewGone
        && AdServiceLocator.getScreenState()
            .isViewVisible(view, this.powerManager, this.keyguardManager)
        && globalVisible
        && localVisible
        && windowVisibility == View.VISIBLE;
    // Throttled scroll events only go out when the visibility changed.
    if (wasScroll && !throttler.tryAcquire() && visible == this.lastVisible) {
      return;
    }
    // A scroll that passes the throttle is still dropped while the view stays hidden, meaning it
    // is not visible now and was not visible in the last signal. A change between hidden and
    // visible always goes out on scroll.
    if (!visible && !this.lastVisible && trigger == 1) {
      return;
    }
    // The window visibility sent here is the view's own value, not the override. Every rect,
    // including the screen rect, is converted to dp.
    VisibilitySignal params = new VisibilitySignal(AdServiceLocator.getClock().currentTimeMillis(),
        this.powerManager.isScreenOn(), view != null && AdServiceLocator.getPlatformCompat()
        .isViewAttached(view), view != null ? view.getWindowVisibility() : View.GONE,
        toDpRect(this.screenRect), toDpRect(location), toDpRect(globalVisibleRect),
        globalVisible, toDpRect(localVisibleRect), localVisible, toDpRect(hitRect),
        this.displayMetrics.density, visible, parentScrollViewRects);
    for (SignalListener2 listener : this.listeners) {
      listener.onSignal(params);
    }
    // Updated only after a signal is sent, so dropped scroll events do not move the baseline.
    this.lastVisible = visible;
  }

  /**
   * Divides by display density and truncates toward zero. For example, 1080 px at density 2.75 is
   * 392.7, which is sent as 392.
   */
  private final int pxToDp(int px) {
    return (int) (px / this.displayMetrics.density);
  }

  /**
   * Posts a trigger-3 dispatch to ScreenState.mainHandler, so a second snapshot is taken after the
   * current callback returns.
   */
  private final void postVisibilityUpdate() {
    ScreenState.mainHandler.post(() -> dispatchVisibilityChange(3));
  }

  private final void registerViewListeners(View targetView) {
    ViewTreeObserver observer = targetView.getViewTreeObserver();
    // A dead observer cannot take listeners, so observerRef keeps its old value and only the
    // receiver and lifecycle callbacks are registered.
    if (observer.isAlive()) {
      this.observerRef = new WeakReference<>(observer);
      observer.addOnScrollChangedListener(this);
      observer.addOnGlobalLayoutListener(this);
    }
    // The receiver is registered through the tracker at most once, until unregisterViewListeners
    // clears the field.
    if (this.screenStateReceiver == null) {
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.intent.action.SCREEN_ON");
      filter.addAction("android.intent.action.SCREEN_OFF");
      filter.addAction("android.intent.action.USER_PRESENT");
      this.screenStateReceiver = new ScreenChangeReceiver(this);
      AdServiceLocator.getTracker()
          .registerReceiver(this.appContext, this.screenStateReceiver, filter);
    }
    // Lifecycle callbacks are registered on every call. Failures are logged rather than thrown.
    if (this.application != null) {
      try {
        this.application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
      } catch (Exception e) {
        AdLog.error("Error registering activity lifecycle callbacks.", e);
      }
    }
  }

  /**
   * Removes the listeners from both the remembered observer and the view's current one, since the
   * two can differ. Each removal is in its own try, so one failure does not stop the rest.
   */
  private final void unregisterViewListeners(View view) {
    try {
      if (this.observerRef != null) {
        ViewTreeObserver oldObserver = this.observerRef.get();
        if (oldObserver != null && oldObserver.isAlive()) {
          oldObserver.removeOnScrollChangedListener(this);
          oldObserver.removeGlobalOnLayoutListener(this);
        }
        this.observerRef = null;
      }
    } catch (Exception e) {
      AdLog.error(
          "Error while unregistering listeners from the last ViewTreeObserver.", e);
    }
    try {
      ViewTreeObserver currentObserver = view.getViewTreeObserver();
      if (currentObserver.isAlive()) {
        currentObserver.removeOnScrollChangedListener(this);
        currentObserver.removeGlobalOnLayoutListener(this);
      }
    } catch (Exception e) {
      AdLog.error("Error while unregistering listeners from the ViewTreeObserver.", e);
    }
    // IllegalStateException is logged through AdLog and other exceptions through logError. The
    // field is cleared either way, so the next attach registers a fresh receiver.
    if (this.screenStateReceiver != null) {
      try {
        AdServiceLocator.getTracker()
            .unregisterReceiver(this.appContext, this.screenStateReceiver);
      } catch (IllegalStateException e) {
        AdLog.error("Failed trying to unregister the receiver", e);
      } catch (Exception e) {
        AdServiceLocator.getAdsInitializer()
            .logError(e, "ActiveViewUnit.stopScreenStatusMonitoring");
      }
      this.screenStateReceiver = null;
    }
    if (this.application != null) {
      try {
        this.application.unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
      } catch (Exception e) {
        AdLog.error("Error registering activity lifecycle callbacks.", e);
      }
    }
  }

  /**
   * Simple safe traversal up the parent view chain, collecting the visible rects of scroll
   * containers.
   */
  private final List<Rect> getParentScrollRects(View targetView) {
    // The loop ends at the first parent that is not a View, such as the hierarchy's root. Rects
    // run from the nearest scroll container outward, and only containers with a visible part are
    // included.
    try {
      ArrayList<Rect> rects = new ArrayList<>();
      ViewParent current = targetView.getParent();
      for (;
          current instanceof View;
          current = current.getParent()) {
        View candidate = (View) current;
        Rect candidateRect = new Rect();
        if (candidate.isScrollContainer() && candidate.getGlobalVisibleRect(candidateRect)) {
          rects.add(toDpRect(candidateRect));
        }
      }
      return rects;
    } catch (Exception e) {
      // Any exception discards the rects gathered so far and returns an empty list.
      AdServiceLocator.getAdsInitializer()
          .logError(e, "PositionWatcher.getParentScrollViewRects");
      return Collections.emptyList();
    }
  }

  /**
   * Dispatches right away so the new listener gets a current snapshot. Every existing listener
   * receives it too.
   */
  public final void addListener(SignalListener2 listener) {
    this.listeners.add(listener);
    dispatchVisibilityChange(3);
  }

  public final void removeListener(SignalListener2 listener) {
    this.listeners.remove(listener);
  }

  /**
   * Only changes how often scroll triggers may pass. Layout and other triggers are never
   * throttled.
   */
  public final void setIntervalMillis(long interval) {
    this.throttler.setInterval(interval);
  }

  public final void resetIntervalMillis() {
    this.throttler.setInterval(pollIntervalMillis);
  }

  /**
   * Create, start and resume mark the watched view's activity window visible, and pause marks it
   * invisible. Destroy, stop and save-state leave the override alone. Each lifecycle method
   * dispatches now and again after a post.
   */
  @Override
  public final void onActivityCreated(Activity activity, Bundle bundle) {
    checkActivityWindow(activity, View.VISIBLE);
    dispatchVisibilityChange(3);
    postVisibilityUpdate();
  }

  @Override
  public final void onActivityDestroyed(Activity activity) {
    dispatchVisibilityChange(3);
    postVisibilityUpdate();
  }

  @Override
  public final void onActivityPaused(Activity activity) {
    checkActivityWindow(activity, View.INVISIBLE);
    dispatchVisibilityChange(3);
    postVisibilityUpdate();
  }

  @Override
  public final void onActivityResumed(Activity activity) {
    checkActivityWindow(activity, View.VISIBLE);
    dispatchVisibilityChange(3);
    postVisibilityUpdate();
  }

  @Override
  public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    dispatchVisibilityChange(3);
    postVisibilityUpdate();
  }

  @Override
  public final void onActivityStarted(Activity activity) {
    checkActivityWindow(activity, View.VISIBLE);
    dispatchVisibilityChange(3);
    postVisibilityUpdate();
  }

  @Override
  public final void onActivityStopped(Activity activity) {
    dispatchVisibilityChange(3);
    postVisibilityUpdate();
  }

  @Override
  public final void onGlobalLayout() {
    // Layout triggers are never throttled, and the posted follow-up takes a second snapshot once
    // this callback returns.
    dispatchVisibilityChange(2);
    postVisibilityUpdate();
  }

  @Override
  public final void onScrollChanged() {
    // Dispatches only once and without a post, relying on the throttle and change filters.
    dispatchVisibilityChange(1);
  }

  @Override
  public final void onViewAttachedToWindow(View view) {
    // Clears the override, because activity-reported visibility belonged to the earlier window.
    // Listeners are then registered on the current observer before measuring.
    this.visibilityOverride = -1;
    registerViewListeners(view);
    dispatchVisibilityChange(3);
  }

  @Override
  public final void onViewDetachedFromWindow(View view) {
    this.visibilityOverride = -1;
    // Dispatches before unregistering. The posted update still runs afterward as long as listeners
    // remain.
    dispatchVisibilityChange(3);
    postVisibilityUpdate();
    unregisterViewListeners(view);
  }
}
