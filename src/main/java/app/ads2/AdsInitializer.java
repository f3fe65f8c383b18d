/*
 * Holds ad SDK state that is shared across the app and set up once. initialize runs under
 * stateLock and stores the application context and settings. It also starts the state tracker,
 * issue reporting and session manager, creates a CSI sink when the flag allows, and starts the
 * granted-permission lookup. The override, CSI sink and state tracker are read under stateLock,
 * and the permission lookup future is cached under permissionsLock. The activity counter is atomic
 * and is never locked.
 */
package app.ads2;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import ads.search.AdServiceLocator;


import com.google.android.gms.common.wrappers.Wrappers;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.PlatformVersion;

public final class AdsInitializer {
	/**
	 * Null until initialize stores it. getResources2 reads it and the error-reporting methods pass
	 * it on.
	 */
	VersionInfo settings;
	Context appContext;
	private final StateTracker stateTracker;
	CsiSink csiReporter;
	/**
	 * Tri-state value that stays null until setOverride is called; it is read and written only
	 * under stateLock.
	 */
	private Boolean override;
	private final AtomicInteger activityCount;
	private final Object permissionsLock;
	private final RefreshTimer flushTracker;
	private SessionManager adTracker;
	private boolean initialized;
	/**
	 * Future of the granted-permission lookup; it is set once under permissionsLock and then
	 * returned to every later caller.
	 */
	private ListenableFuture<ArrayList<String>> permissionsFuture;
	private final AdRequestManager stateListener;
	/**
	 * Guards the one-time setup in initialize and the override and csiReporter fields.
	 */
	final Object stateLock = new Object();

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private static ArrayList<String> requestedPermissions(Context appContext){
		ArrayList<String> result = new ArrayList<String>();
        PackageInfo pi;
        try {
            pi = Wrappers.packageManager(appContext).getPackageInfo(appContext.getApplicationInfo().packageName, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            return result;
        }
        if (pi.requestedPermissions != null && pi.requestedPermissionsFlags != null) {
            for(int i=0; i < pi.requestedPermissions.length; i++) {
                if ((pi.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) {
                    result.add(pi.requestedPermissions[i]);
                }
            }
        }

        return result;
    }
	public final Context getContext() {
        return this.appContext;
    }

    public final Resources getResources2() {
    	// Outside development mode, resources come from the remote dynamite context; if loading
    	// fails it is logged and null is returned. Before initialize, settings is null and this
    	// line throws NullPointerException.
    	if (!settings.development) {
    		try {
    			return DynamiteLoader.loadRemoteContext(getContext()).getResources();
    		}
    		catch (WrappedException2 e) {
    			AdLog.warn("Cannot load resource from dynamite apk or local jar", e);
                return null;
    		}
    	}
        return this.appContext.getResources();
    }

    public final void setOverride(final Boolean override) {
        synchronized (this.stateLock) {
            this.override = override;
        }
    }

    public final void logError(final Throwable exception, final String s) {
        IssueReportingClient.getInstance(this.appContext, this.settings).reportError(exception, s);
    }

    public final void logErrorSampled(final Throwable exception, final String s) {
        // Like logError, but also passes the current sampleRate flag value as the reporting rate.
        IssueReportingClient.getInstance(this.appContext, this.settings).reportErrorWithRate(exception, s, ErrorReportingFlags.sampleRate.get().floatValue());
    }

    @TargetApi(Build.VERSION_CODES.M)
    public final void initialize(final Context context, final VersionInfo settings) {
        synchronized (this.stateLock) {
            // Only the first call does setup; later calls skip it even with different settings,
            // but still reach the metrics call at the end.
            if (!this.initialized) {
                this.appContext = context.getApplicationContext();
                this.settings = settings;
                AdServiceLocator.getActivityTracker().addListener(this.stateListener);
                this.stateTracker.initialize(this.appContext, null, true);
                IssueReportingClient.getInstance(this.appContext, this.settings);
                this.adTracker = new SessionManager(context.getApplicationContext(), this.settings);
                AdServiceLocator.getCsiConfigValidator();
                // With CSI disabled, no sink is made and no registration runs, so getCsiReporter
                // returns null.
                if (!CsiFlags.enabled.get().booleanValue()) {
                    DebugLog.log("CsiReporterFactory: CSI is not enabled. No CSI reporter created.");
                    this.csiReporter = null;
                } else {
                    this.csiReporter = new CsiSink();
                }
                if (this.csiReporter != null) {
                    FutureLogging.attachErrorLogger(new CsiRegistrar(this).start(), "AppState.registerCsiReporter");
                }
                // appContext is already stored by this point, so the lookup started next passes
                // the null check. Here permissionsLock is taken while stateLock is held.
                this.initialized = true;
                this.loadRequestedPermissions();
            }
        }
        // Runs on every call, outside the lock, with the settings argument rather than the stored
        // field.
        AdServiceLocator.getMetricsLogger().initialize(context, settings.afmaVersion);
    }

    public final CsiSink getCsiReporter() {
        synchronized (this.stateLock) {
            return this.csiReporter;
        }
    }

    public final void flush() {
        this.flushTracker.flush();
    }

    public final Boolean getOverride() {
        synchronized (this.stateLock) {
            return this.override;
        }
    }

    public final void incrementActivityCount() {
        this.activityCount.incrementAndGet();
    }

    public final void decrementActivityCount() {
        this.activityCount.decrementAndGet();
    }

    public final ConsentManager getStateTracker() {
        synchronized (this.stateLock) {
            return this.stateTracker;
        }
    }

    public final int getActivityCount() {
        return this.activityCount.get();
    }

    public final  ListenableFuture<ArrayList<String>> loadRequestedPermissions() {
        // These empty results are not cached, so a call before initialize gets an empty list and a
        // later call still starts the real lookup.
        if (!PlatformVersion.isAtLeastJellyBean() || this.appContext == null) {
            return Futures.immediateFuture(new ArrayList<String>());
        }
        if (GlobalServices.getStorage().get(AdFlags.skipPermissionsLookup) ) {
            return Futures.immediateFuture(new ArrayList<String>());
        }
        // The first caller submits the lookup; later callers get the same future, even after it
        // has completed.
        synchronized (this.permissionsLock) {
            ListenableFuture<ArrayList<String>> loadTask = this.permissionsFuture;
            if (loadTask != null) {
                return loadTask;
            }
            // ContextUtils.resolve and the package query both run on the executor thread, not on
            // the caller's thread.
            this.permissionsFuture = ThreadPools.defaultExecutor.submit(()-> requestedPermissions(ContextUtils.resolve(this.appContext)));
            return this.permissionsFuture;
        }
    }
    public final AdRequestManager getStateListener()
    {
    	return stateListener;
    }
    public AdsInitializer(){
    	this.initialized = false;
        this.csiReporter = null;
        this.override = null;
        this.activityCount = new AtomicInteger(0);
        this.stateTracker = new StateTracker();
        this.flushTracker = new RefreshTimer();
        this.permissionsLock = new Object();
        // The request manager is given the same StateTracker instance, so both work on one shared
        // tracker.
        this.stateListener = new AdRequestManager(GlobalServices.getUserAgent(), this.stateTracker);
    }
}
