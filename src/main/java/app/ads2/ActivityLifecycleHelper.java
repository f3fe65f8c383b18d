package app.ads2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Gives access to the current {@link Activity} and {@link Context} through an
 * {@link AppActivityTracker}, created on first need.
 */
public final class ActivityLifecycleHelper {

  /**
   * Every read and write of the tracker and the flag holds this lock, so initialization and
   * listener changes never interleave.
   */
  private final Object lock;

  private AppActivityTracker appActivityTracker;

  /**
   * Flags whether this instance has already been initialized.
   */
  private boolean initialized;

  public ActivityLifecycleHelper() {
    this.lock = new Object();
    this.appActivityTracker = null;
    this.initialized = false;
  }

  /**
   * Returns the tracker's current {@link Activity}, or {@code null} if there is no tracker.
   */
  public final Activity getCurrentActivity() {
    synchronized (lock) {
      return this.appActivityTracker != null ? this.appActivityTracker.getCurrentActivity() : null;
    }
  }

  /**
   * Returns the tracker's {@link Context}, or {@code null} if there is no tracker.
   */
  public final Context getCurrentContext() {
    synchronized (lock) {
      return this.appActivityTracker != null ? this.appActivityTracker.getAppContext() : null;
    }
  }

  /**
   * Finds the {@link Application} behind the given {@link Context} and initializes the
   * {@link #appActivityTracker} with it. Does nothing after the first successful call.
   *
   * @param context any Android {@link Context} whose application context is used
   */
  public final void initialize(Context context) {
    synchronized (lock) {
      if (!this.initialized) {
        // The application context is preferred; the given context is the fallback only when it is
        // null.
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
          appContext = context;
        }
        // Only an Application can back the tracker. Any other context leaves initialized false, so
        // a later call can try again.
        Application application = appContext instanceof Application
            ? (Application) appContext
            : null;
        if (application != null) {
          // A tracker created earlier by addListener is reused, which keeps the listeners already
          // registered on it.
          if (this.appActivityTracker == null) {
            this.appActivityTracker = new AppActivityTracker();
          }
          // init receives both the Application and the context originally passed in.
          this.appActivityTracker.init(application, context);
          this.initialized = true;
        } else {
          AdLog.warn("Can not cast Context to Application");
        }
      }
    }
  }

  /**
   * Adds a listener to the {@link #appActivityTracker}, creating the tracker if needed.
   *
   * @param listener to be added to the tracker
   */
  public final void addListener(final BooleanCallback listener) {
    synchronized (lock) {
      // Listeners may be added before initialize; the tracker is created here so they are not
      // lost.
      if (this.appActivityTracker == null) {
        this.appActivityTracker = new AppActivityTracker();
      }
      this.appActivityTracker.addForegroundListener(listener);
    }
  }

  /**
   * Removes a listener from the {@link #appActivityTracker}; does nothing if there is no tracker.
   *
   * @param listener to be removed from the tracker
   */
  public final void removeListener(final BooleanCallback listener) {
    synchronized (lock) {
      if (this.appActivityTracker == null) {
        return;
      }
      this.appActivityTracker.removeForegroundListener(listener);
    }
  }
}
