/*
 * Sets up the process-wide services in a fixed order in onCreate. Preferences get their context
 * first, then come caches, analytics, networking and the ad dependency provider, databases,
 * download engines, scheduled workers, the extractor library, and finally settings and state. The
 * extractor library receives a Communicator built here that forwards its permission checks,
 * logging, HTTP calls and JavaScript evaluation to app helpers. The class also owns one lazily
 * created, reference-counted partial wake lock, which other code acquires and releases through it.
 */
package com.dalmera.rubbit.main;

import networking.NetworkingProvider;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.view.ViewGroup;

import com.dalmera.extractorlibstatic.Communicator;
import com.dalmera.extractorlibstatic.ExtractorLibInitiator;
import com.dalmera.extractorlibstatic.ILog;
import com.dalmera.extractorlibstatic.net.HttpRequest;
import com.dalmera.extractorlibstatic.net.HttpResponse;
import com.dalmera.rubbit.R;
import com.dalmera.rubbit.appinit.config.models.AppConfig;
import com.dalmera.rubbit.network.NetworkManager;
import com.dalmera.rubbit.pulse.SendPulseWorker;
import com.dalmera.rubbit.services.RubbitWorker;
import com.dalmera.rubbit.update.UpdateCheckWorker;

import app.request2.ConnectionTask;

import app.util2.Logger2;

import ads.core.DependencyProvider;

import app.state2.StateHelper;

import app.overlay.OverlayPermission;

import app.feed.util.ForwardingListener;

import cache.store.CacheDatabaseHelper;

import app.download.DownloadTask;

import app.download3.HlsDownloader;

import app.clip.CrashReporter;

import app.intent.ExtractorPluginFetcher;

import app.analytics.AppCenterTracker;

import app.bookmark.BookmarkDatabaseHelper;

import app.playlist4.VideoPlayerView;

import app.database.TaskDatabaseHelper;

import app.download.notify.NotificationManagerBase;

import app.settings2.SettingsLoader;

import app.taskmanager.TaskManager;

import app.adblock.HostsFetcher;

import app.settings3.AppPreferences;

import theming.ThemeUtils;

import theming.ThemeColors;

import app.intent2.RequestExecutor;

import config.ConfigBusHelper;

import app.adapter5.InitGuard;

import scripting.JsEvaluator;
import scripting.ScriptEvaluator;

import app.history2.HistoryKeywordDbHelper;

import history.data.HistoryDatabaseHelper;
import app.util2.AppUtils;

public class RubbitApplication extends Application {
    public static SettingsLoader.SettingsFlags appInitializer;

    private void initBootstrap(){
        // Called at the end of onCreate, after every other initializer has run.
        SettingsLoader.getInstance().load(this);
    }

    private void initNetworking() {
        final NetworkingProvider networkingProvider = new NetworkingProvider(getApplicationContext(),
                ThemeUtils.getOption(this, false));

        // The provider and the ConnectionTask share one NetworkingProvider instance.
        DependencyProvider.init(networkingProvider,
                AppUtils.getClientConfig(this),
                new ForwardingListener(),
                getResources().getString(R.string.iu),
                new ConnectionTask(null,
                        networkingProvider));

        AppUtils.dispatchListItems(AppConfig.getInstance());
        AppUtils.handleConfigEmpty(AppConfig.getInstance());
        AppUtils.dispatchListItemsSafe(AppConfig.getInstance());
    }

    /**
     * Adapter through which the extractor library reaches app services. Each method delegates to
     * an app helper and keeps no state of its own.
     */
    private Communicator createCommunicator() {
        return new Communicator() {
            @Override
            public boolean checkFloatPermission(Context context) {
                return OverlayPermission.canDrawOverlays(context);
            }

            @Override
            public ViewGroup getContainer() {
                // When DependencyProvider has no current activity, the library gets null and has
                // no content view to attach to.
                final Activity activity = DependencyProvider.getInstance().getActivity();
                if (activity == null) return null;
                return activity.findViewById(android.R.id.content);
            }

            @Override
            public Intent getFloatPermissionIntent(Context context) {
                return OverlayPermission.getOverlaySettingsIntent(context);
            }

            @Override
            public ILog getILog() {
                // A new ILog is created on every call, and each level passes tag, message and
                // arguments unchanged to Logger2.
                return new ILog() {
                    @Override
                    public void d(String tag, String msg, Object... args) {
                        Logger2.d(tag, msg, args);
                    }

                    @Override
                    public void e(String tag, String msg, Object... args) {
                        Logger2.e(tag, msg, args);
                    }

                    @Override
                    public void i(String tag, String msg, Object... args) {
                        Logger2.i(tag, msg, args);
                    }

                    @Override
                    public void v(String tag, String msg, Object... args) {
                        Logger2.v(tag, msg, args);
                    }

                    @Override
                    public void w(String tag, String msg, Object... args) {
                        Logger2.w(tag, msg, args);
                    }
                };
            }

            @Override
            public void logException(Throwable e) {
                CrashReporter.report(e);
            }

            @Override
            public HttpResponse makeApiCall(HttpRequest httpRequest) {
                // makeApiCall uses the base-URL variant of RequestExecutor, while request passes
                // restrictMerge to the plain execute.
                return RequestExecutor.executeWithBaseUrl(httpRequest);
            }

            @Override
            public HttpResponse request(HttpRequest httpRequest, boolean restrictMerge) {
                return RequestExecutor.execute(httpRequest, restrictMerge);
            }

            @Override
            public Object runJavaScriptFunction(boolean useRhino, String js, String methodName, Object[] args) {
                // useRhino selects ScriptEvaluator, which is always asked for a String result
                // here; otherwise JsEvaluator runs the function.
                if (useRhino) {
                    return ScriptEvaluator.evaluateFunction(js, methodName, args, String.class);
                } else {
                    return JsEvaluator.evaluate(js, methodName, args);
                }
            }

            @Override
            public Object runJavaScriptVariable(boolean useRhino, String js, String varName) {
                if (useRhino) {
                    return ScriptEvaluator.evaluateVariable(js, varName);
                } else {
                    return JsEvaluator.getValue(js, varName);
                }
            }

            @Override
            public Object runRhinoScript(String js, String methodName, Object[] args, Class<?> clazz) {
                // Unlike runJavaScriptFunction, the caller chooses the result class and Rhino is
                // always used.
                return ScriptEvaluator.evaluateFunction(js, methodName, args, clazz);
            }
        };
    }

    /**
     * Created on first use by getWakeLock and shared by acquireWakeLock and releaseWakeLock.
     */
    private PowerManager.WakeLock wakeLock;

    public void acquireWakeLock() {
        try {
            PowerManager.WakeLock wakeLock = getWakeLock();
            // The timeout is 10 × 60 × 1000 = 600000 ms, so the lock lapses after ten minutes even
            // without a release. Failures are reported, not thrown.
            wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }

    public PowerManager.WakeLock getWakeLock() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            this.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Rubbit::PartialWakeLock");
            // With reference counting, each acquire needs its own release. Two acquires followed
            // by one release keep the CPU awake.
            this.wakeLock.setReferenceCounted(true);
        }

        return this.wakeLock;
    }

    public void releaseWakeLock() {
        try {
            PowerManager.WakeLock wakeLock = getWakeLock();
            // Releasing more times than acquired throws, and the catch reports it instead of
            // crashing the caller.
            wakeLock.release();
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }

    private void initStatusBar() {
        // Only a stored color of exactly opaque 0xff111111 is replaced with the bv resource color
        // and followed by a theme-changed notification. Any other stored value is left unchanged.
        if (ThemeUtils.getStatusBarColor(this) == 0xff111111) {
            ThemeUtils.edit(this)
                    .statusBarColor(getResources().getColor(R.color.bv))
                    .apply();

            AppUtils.notifyThemeChanged();
        }
    }

    private void initThirdParty(){
        AppCenterTracker.init();
    }

    private void initNoop(){

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so InitGuard's one-time setup is done before any initializer
        // there.
        InitGuard.initOnce(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Gets its context before anything else in onCreate uses AppPreferences.
        AppPreferences.setContext(this);
        CacheDatabaseHelper.init(this);
        initThirdParty();
        // Must precede ExtractorLibInitiator.init, because the Communicator asks
        // DependencyProvider for the current activity.
        initNetworking();

        NotificationManagerBase.init(this);
        AppUtils.applyAppTheme(this, false);
        initStatusBar();

        TaskDatabaseHelper.init(this);
        HistoryKeywordDbHelper.init(this);

        HistoryDatabaseHelper.init(this);
        BookmarkDatabaseHelper.init(this);

        // Three different DependencyTask-free packages are not involved here: three classes named
        // DownloadTask from different packages are initialized, and two are written with full
        // names because only one can be imported.
        app.download2.DownloadTask.init(this);
        HlsDownloader.init(this);

        DownloadTask.initialize(this);
        app.download5.DownloadTask.initialize(this);

        NetworkManager.init(this);
        ConfigBusHelper.init(this);

        initNoop();

        // Reset on every process start, together with the preview playback speed, which goes back
        // to 1x.
        AppPreferences.setForceRestartMainActivity(false);
        AppPreferences.setManualPlaybackSpeedForPreview(new VideoPlayerView.SpeedOption(1f, "1x"));

        // Background workers are scheduled each time the process starts.
        RubbitWorker.schedule();
        UpdateCheckWorker.schedule();
        SendPulseWorker.schedulePulse();

        // The library receives its Communicator only after networking, logging and the dependency
        // provider are ready, since its methods call into them.
        ExtractorLibInitiator.init(createCommunicator());
        ExtractorPluginFetcher.initialize(this);

        HostsFetcher.init(this);
        TaskManager.init(this);

        ThemeColors.apply(this, ThemeUtils.resolveAttr(this, R.attr.e8));

        // Settings load after all other setup, and StateHelper is then initialized with null as
        // its second argument.
        initBootstrap();
        StateHelper.init(this, null);
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, never on a production
        // device, so notifications are cancelled here only there.
        NotificationManagerBase.getInstance().cancelAllNotifications();
        super.onTerminate();
    }

}
