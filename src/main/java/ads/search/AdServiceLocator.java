package ads.search;

import android.os.Build;

import ads.overlay.OverlayLauncher;
import ads.overlay.ArtworkInfo;
import ads.overlay.NoOpHolderA;
import ads.overlay.NoOpHolderB;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

import app.ads2.ActivityLifecycleHelper;
import app.ads2.ScreenState;
import app.ads2.AdsInitializer;
import app.ads2.BitmapCache;
import app.ads2.ConstantsHolder2;
import app.ads2.ContextCache;
import app.ads2.CsiConfigValidator;
import app.ads2.EmptyHolder13;
import app.ads2.EmptyHolder8;
import app.ads2.ErrorDialogFactory;
import app.ads2.ErrorReporter;
import app.ads2.FirebaseBridge;
import app.ads2.ListenerRegistry2;
import app.ads2.LockHolder;
import app.ads2.MetricsLogger;
import app.ads2.ObjectStore;
import app.ads2.OmidManager;
import app.ads2.PageLoader;
import app.ads2.PlatformCompat;
import app.ads2.RequestHandler;
import app.ads2.ServiceProvider3;
import app.ads2.StreamFetcher2;
import app.ads2.Tracker;
import app.ads2.VolumeController;
import app.ads2.ViewListenerUtil;

/**
 * Holds one instance of each ad collaborator, built once when the class is initialized. Every
 * static getter reads that shared instance, so all callers get the same object for a given getter.
 */
public final class AdServiceLocator {
    private final OverlayLauncher adConfig;
    private final EmptyHolder13 adRequestBuilder;
    private final ArtworkInfo adEventTracker;
    private final EmptyHolder8 adSignalProvider;
    private final ScreenState networkClient;
    private final com.google.android.gms.internal.ads.OooOo_2 adLoader;
    /**
     * Assigned only in the static initializer below. Java class initialization publishes it to
     * other threads before any static getter can return.
     */
    private static AdServiceLocator sInstance;
    private final app.ads2.PlatformCompat deviceInfo;
    private final app.ads2.ActivityLifecycleHelper videoSettings;
    private final app.ads2.AdsInitializer clock;
    private final app.ads2.VolumeController viewabilityChecker;
    private final LockHolder uiThreadChecker;
    private final app.ads2.RequestHandler requestHandler;
    private final Clock resourceLoader;
    private final HtmlFetcher htmlFetcher;
    private final app.ads2.CsiConfigValidator searchAdParams;
    private final app.ads2.ErrorDialogFactory urlBuilder;
    private final app.ads2.ConstantsHolder2 asyncExecutor;
    private final app.ads2.ContextCache eventDispatcher;
    private final app.ads2.PageLoader cookieStore;
    private final ObjectStore stateHolder;
    private final app.ads2.ServiceProvider3 settingsStore;
    private final app.ads2.ErrorReporter errorReporter;
    private final NoOpHolderA pageLoader;
    private final NoOpHolderB webViewFactory;
    private final app.ads2.MetricsLogger metricsLogger;
    private final app.ads2.BitmapCache rewardHandler;
    private final app.ads2.OmidManager scheduler;
    private final app.ads2.StreamFetcher2 mediaPlayer;
    private final app.ads2.FirebaseBridge analytics;
    private final app.ads2.Tracker tracker;
    private final app.ads2.ListenerRegistry2 fileCache;
    private final app.ads2.ViewListenerUtil sessionManager;

    /**
     * Getters do no null checks. They can only see a null sInstance if a collaborator's
     * constructor calls back into this class during its own static initialization.
     */
    public static RequestHandler getRequestHandler() {
        return sInstance.requestHandler;
    }

    public static OverlayLauncher getAdConfig() {
        return sInstance.adConfig;
    }

    public static ArtworkInfo getAdEventTracker() {
        return sInstance.adEventTracker;
    }

    public static ScreenState getNetworkClient() {
        return sInstance.networkClient;
    }

    public static com.google.android.gms.internal.ads.OooOo_2 getAdLoader() {
        return sInstance.adLoader;
    }

    public static ActivityLifecycleHelper getVideoSettings() {
        return sInstance.videoSettings;
    }

    public static PlatformCompat getDeviceInfo() {
        return sInstance.deviceInfo;
    }

    public static AdsInitializer getClock() {
        return sInstance.clock;
    }

    public static VolumeController getViewabilityChecker() {
        return sInstance.viewabilityChecker;
    }

    public static Clock getResourceLoader() {
        return sInstance.resourceLoader;
    }

    public static HtmlFetcher getHtmlFetcher() {
        return sInstance.htmlFetcher;
    }

    public static CsiConfigValidator getSearchAdParams() {
        return sInstance.searchAdParams;
    }

    public static ContextCache getEventDispatcher() {
        return sInstance.eventDispatcher;
    }

    public static ErrorDialogFactory getUrlBuilder() {
        return sInstance.urlBuilder;
    }

    public static PageLoader getCookieStore() {
        return sInstance.cookieStore;
    }

    public static ServiceProvider3 getSettingsStore() {
        return sInstance.settingsStore;
    }

    public static OmidManager getScheduler() {
        return sInstance.scheduler;
    }

    public static ErrorReporter getErrorReporter() {
        return sInstance.errorReporter;
    }

    public static NoOpHolderA getPageLoader() {
        return sInstance.pageLoader;
    }

    public static Tracker getTracker() {
        return sInstance.tracker;
    }

    public static MetricsLogger getMetricsLogger() {
        return sInstance.metricsLogger;
    }

    public static NoOpHolderB getWebViewFactory() {
        return sInstance.webViewFactory;
    }

    public static BitmapCache getRewardHandler() {
        return sInstance.rewardHandler;
    }

    public static StreamFetcher2 getMediaPlayer() {
        return sInstance.mediaPlayer;
    }

    public static ViewListenerUtil getSessionManager() {
        return sInstance.sessionManager;
    }

    public static ListenerRegistry2 getFileCache() {
        return sInstance.fileCache;
    }

    public static FirebaseBridge getAnalytics() {
        return sInstance.analytics;
    }

    static {
        // Runs once, under the JVM's class-initialization lock. If any collaborator constructor
        // throws here, class initialization fails and every later use of this class throws
        // NoClassDefFoundError.
        AdServiceLocator.sInstance = new AdServiceLocator();
    }

    /**
     * Builds the default graph. PlatformCompat is chosen from the running device's SDK level at
     * this moment, and the clock comes from ClockFactory. Arguments must stay in the same order as
     * the private constructor's parameters.
     */
    protected AdServiceLocator() {
        this(new OverlayLauncher(), new EmptyHolder13(), new ArtworkInfo(), new EmptyHolder8(), new ScreenState(), new com.google.android.gms.internal.ads.OooOo_2(), PlatformCompat.forSdkVersion(Build.VERSION.SDK_INT), new ActivityLifecycleHelper(), new AdsInitializer(), new VolumeController(), new LockHolder(), new RequestHandler(), DefaultClock.getInstance(), new HtmlFetcher(), new CsiConfigValidator(), new ErrorDialogFactory(), new ContextCache(), new ConstantsHolder2(), new PageLoader(), new ServiceProvider3(), new ErrorReporter(), new NoOpHolderA(), new NoOpHolderB(), new MetricsLogger(), new BitmapCache(), new OmidManager(), new StreamFetcher2(), new FirebaseBridge(), new Tracker(), new ListenerRegistry2(), new ViewListenerUtil());
    }

    /**
     * Only stores the given collaborators and does no other work, so construction order is decided
     * by the argument list of the caller above.
     */
    private AdServiceLocator(final OverlayLauncher adConfig, final EmptyHolder13 adRequestBuilder, final ArtworkInfo adEventTracker, final EmptyHolder8 adSignalProvider, final ScreenState networkClient, final com.google.android.gms.internal.ads.OooOo_2 adLoader, final PlatformCompat deviceInfo, final ActivityLifecycleHelper videoSettings, final AdsInitializer clock, final VolumeController viewabilityChecker, final LockHolder uiThreadChecker, final RequestHandler requestHandler, final Clock resourceLoader, final HtmlFetcher htmlFetcher, final CsiConfigValidator searchAdParams, final ErrorDialogFactory urlBuilder, final ContextCache eventDispatcher, final ConstantsHolder2 asyncExecutor, final PageLoader cookieStore, final ServiceProvider3 settingsStore, final ErrorReporter errorReporter, final NoOpHolderA pageLoader, final NoOpHolderB webViewFactory, final MetricsLogger metricsLogger, final BitmapCache rewardHandler, final OmidManager scheduler, final StreamFetcher2 mediaPlayer, final FirebaseBridge analytics, final Tracker tracker, final ListenerRegistry2 fileCache, final ViewListenerUtil sessionManager) {
        this.adConfig = adConfig;
        this.adRequestBuilder = adRequestBuilder;
        this.adEventTracker = adEventTracker;
        this.adSignalProvider = adSignalProvider;
        this.networkClient = networkClient;
        this.adLoader = adLoader;
        this.deviceInfo = deviceInfo;
        this.videoSettings = videoSettings;
        this.clock = clock;
        this.viewabilityChecker = viewabilityChecker;
        this.uiThreadChecker = uiThreadChecker;
        this.requestHandler = requestHandler;
        this.resourceLoader = resourceLoader;
        this.htmlFetcher = htmlFetcher;
        this.searchAdParams = searchAdParams;
        this.urlBuilder = urlBuilder;
        this.eventDispatcher = eventDispatcher;
        this.asyncExecutor = asyncExecutor;
        this.cookieStore = cookieStore;
        // stateHolder has no constructor parameter. It is always a fresh ObjectStore owned by this
        // instance.
        this.stateHolder = new ObjectStore();
        this.settingsStore = settingsStore;
        this.errorReporter = errorReporter;
        this.pageLoader = pageLoader;
        this.webViewFactory = webViewFactory;
        this.metricsLogger = metricsLogger;
        this.rewardHandler = rewardHandler;
        this.scheduler = scheduler;
        this.mediaPlayer = mediaPlayer;
        this.analytics = analytics;
        this.tracker = tracker;
        this.fileCache = fileCache;
        this.sessionManager = sessionManager;
    }
}
