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

public final class AdServiceLocator {
    private final OverlayLauncher overlayLauncher;
    private final EmptyHolder13 adRequestBuilder;
    private final ArtworkInfo overlayStarter;
    private final EmptyHolder8 adSignalProvider;
    private final ScreenState screenState;
    private final com.google.android.gms.internal.ads.AdWebViewFactory webViewFactory;
    /**
     * Assigned once in the static initializer and never reassigned. Getters read it without
     * locking, which relies on the JVM finishing class initialization before any static method of
     * the class can run.
     */
    private static AdServiceLocator sInstance;
    /**
     * Chosen once from Build.VERSION.SDK_INT while the instance is built, so it reflects the
     * device's SDK level at class initialization.
     */
    private final app.ads2.PlatformCompat platformCompat;
    private final app.ads2.ActivityLifecycleHelper activityTracker;
    private final app.ads2.AdsInitializer adsInitializer;
    private final app.ads2.VolumeController volumeController;
    private final LockHolder uiThreadChecker;
    private final app.ads2.RequestHandler requestHandler;
    /**
     * Comes from DefaultClock.getInstance() in the default set, so callers of getClock share that
     * clock rather than a per-locator one.
     */
    private final Clock clock;
    private final HtmlFetcher htmlFetcher;
    private final app.ads2.CsiConfigValidator csiConfigValidator;
    private final app.ads2.ErrorDialogFactory urlBuilder;
    private final app.ads2.ConstantsHolder2 asyncExecutor;
    private final app.ads2.ContextCache contextCache;
    private final app.ads2.PageLoader pageLoader;
    private final ObjectStore stateHolder;
    private final app.ads2.ServiceProvider3 settingsStore;
    private final app.ads2.ErrorReporter errorReporter;
    private final NoOpHolderA noOpHolderA;
    private final NoOpHolderB noOpHolderB;
    private final app.ads2.MetricsLogger metricsLogger;
    private final app.ads2.BitmapCache bitmapCache;
    private final app.ads2.OmidManager omidManager;
    private final app.ads2.StreamFetcher2 streamFetcher;
    private final app.ads2.FirebaseBridge analytics;
    private final app.ads2.Tracker tracker;
    private final app.ads2.ListenerRegistry2 listenerRegistry;
    private final app.ads2.ViewListenerUtil viewListenerUtil;

    /**
     * Each static getter dereferences sInstance directly. The static block runs before the first
     * getter call, so these never see an uninitialized field. They return the shared object
     * itself, so any state a caller changes on it is seen by every other caller.
     */
    public static RequestHandler getRequestHandler() {
        return sInstance.requestHandler;
    }

    public static OverlayLauncher getOverlayLauncher() {
        return sInstance.overlayLauncher;
    }

    public static ArtworkInfo getOverlayStarter() {
        return sInstance.overlayStarter;
    }

    public static ScreenState getScreenState() {
        return sInstance.screenState;
    }

    public static com.google.android.gms.internal.ads.AdWebViewFactory getWebViewFactory() {
        return sInstance.webViewFactory;
    }

    public static ActivityLifecycleHelper getActivityTracker() {
        return sInstance.activityTracker;
    }

    public static PlatformCompat getPlatformCompat() {
        return sInstance.platformCompat;
    }

    public static AdsInitializer getAdsInitializer() {
        return sInstance.adsInitializer;
    }

    public static VolumeController getVolumeController() {
        return sInstance.volumeController;
    }

    /**
     * In the default set this is the DefaultClock singleton. Code that reads time through this
     * getter can only be given another clock by building the locator through the private
     * constructor.
     */
    public static Clock getClock() {
        return sInstance.clock;
    }

    public static HtmlFetcher getHtmlFetcher() {
        return sInstance.htmlFetcher;
    }

    public static CsiConfigValidator getCsiConfigValidator() {
        return sInstance.csiConfigValidator;
    }

    public static ContextCache getContextCache() {
        return sInstance.contextCache;
    }

    public static ErrorDialogFactory getUrlBuilder() {
        return sInstance.urlBuilder;
    }

    public static PageLoader getPageLoader() {
        return sInstance.pageLoader;
    }

    public static ServiceProvider3 getSettingsStore() {
        return sInstance.settingsStore;
    }

    public static OmidManager getOmidManager() {
        return sInstance.omidManager;
    }

    public static ErrorReporter getErrorReporter() {
        return sInstance.errorReporter;
    }

    public static NoOpHolderA getNoOpHolderA() {
        return sInstance.noOpHolderA;
    }

    public static Tracker getTracker() {
        return sInstance.tracker;
    }

    public static MetricsLogger getMetricsLogger() {
        return sInstance.metricsLogger;
    }

    public static NoOpHolderB getNoOpHolderB() {
        return sInstance.noOpHolderB;
    }

    public static BitmapCache getBitmapCache() {
        return sInstance.bitmapCache;
    }

    public static StreamFetcher2 getStreamFetcher() {
        return sInstance.streamFetcher;
    }

    public static ViewListenerUtil getViewListenerUtil() {
        return sInstance.viewListenerUtil;
    }

    public static ListenerRegistry2 getListenerRegistry() {
        return sInstance.listenerRegistry;
    }

    public static FirebaseBridge getAnalytics() {
        return sInstance.analytics;
    }

    static {
        // Runs once per class loader, at the first use of the class. Every getter depends on this
        // assignment having happened.
        AdServiceLocator.sInstance = new AdServiceLocator();
    }

    /**
     * Builds the default graph. PlatformCompat is chosen from the running device's SDK level at
     * this moment, and the clock comes from DefaultClock. Arguments must stay in the same order as
     * the private constructor's parameters.
     */
    protected AdServiceLocator() {
        // Each argument is a new object, except PlatformCompat, which comes from a factory keyed
        // on the SDK level, and the clock, which is a shared singleton. Reordering the arguments
        // would silently put objects into the wrong fields wherever two parameters share a type,
        // and would break compilation everywhere else.
        this(new OverlayLauncher(), new EmptyHolder13(), new ArtworkInfo(), new EmptyHolder8(), new ScreenState(), new com.google.android.gms.internal.ads.AdWebViewFactory(), PlatformCompat.forSdkVersion(Build.VERSION.SDK_INT), new ActivityLifecycleHelper(), new AdsInitializer(), new VolumeController(), new LockHolder(), new RequestHandler(), DefaultClock.getInstance(), new HtmlFetcher(), new CsiConfigValidator(), new ErrorDialogFactory(), new ContextCache(), new ConstantsHolder2(), new PageLoader(), new ServiceProvider3(), new ErrorReporter(), new NoOpHolderA(), new NoOpHolderB(), new MetricsLogger(), new BitmapCache(), new OmidManager(), new StreamFetcher2(), new FirebaseBridge(), new Tracker(), new ListenerRegistry2(), new ViewListenerUtil());
    }

    /**
     * Stores each dependency in its matching field with no checks, so a null argument would be
     * stored as is and handed out later by the getter.
     */
    private AdServiceLocator(final OverlayLauncher overlayLauncher, final EmptyHolder13 adRequestBuilder, final ArtworkInfo overlayStarter, final EmptyHolder8 adSignalProvider, final ScreenState screenState, final com.google.android.gms.internal.ads.AdWebViewFactory webViewFactory, final PlatformCompat platformCompat, final ActivityLifecycleHelper activityTracker, final AdsInitializer adsInitializer, final VolumeController volumeController, final LockHolder uiThreadChecker, final RequestHandler requestHandler, final Clock clock, final HtmlFetcher htmlFetcher, final CsiConfigValidator csiConfigValidator, final ErrorDialogFactory urlBuilder, final ContextCache contextCache, final ConstantsHolder2 asyncExecutor, final PageLoader pageLoader, final ServiceProvider3 settingsStore, final ErrorReporter errorReporter, final NoOpHolderA noOpHolderA, final NoOpHolderB noOpHolderB, final MetricsLogger metricsLogger, final BitmapCache bitmapCache, final OmidManager omidManager, final StreamFetcher2 streamFetcher, final FirebaseBridge analytics, final Tracker tracker, final ListenerRegistry2 listenerRegistry, final ViewListenerUtil viewListenerUtil) {
        this.overlayLauncher = overlayLauncher;
        this.adRequestBuilder = adRequestBuilder;
        this.overlayStarter = overlayStarter;
        this.adSignalProvider = adSignalProvider;
        this.screenState = screenState;
        this.webViewFactory = webViewFactory;
        this.platformCompat = platformCompat;
        this.activityTracker = activityTracker;
        this.adsInitializer = adsInitializer;
        this.volumeController = volumeController;
        this.uiThreadChecker = uiThreadChecker;
        this.requestHandler = requestHandler;
        this.clock = clock;
        this.htmlFetcher = htmlFetcher;
        this.csiConfigValidator = csiConfigValidator;
        this.urlBuilder = urlBuilder;
        this.contextCache = contextCache;
        this.asyncExecutor = asyncExecutor;
        this.pageLoader = pageLoader;
        // Created here instead of being taken as a parameter, so every locator gets its own
        // ObjectStore no matter which constructor path built it.
        this.stateHolder = new ObjectStore();
        this.settingsStore = settingsStore;
        this.errorReporter = errorReporter;
        this.noOpHolderA = noOpHolderA;
        this.noOpHolderB = noOpHolderB;
        this.metricsLogger = metricsLogger;
        this.bitmapCache = bitmapCache;
        this.omidManager = omidManager;
        this.streamFetcher = streamFetcher;
        this.analytics = analytics;
        this.tracker = tracker;
        this.listenerRegistry = listenerRegistry;
        this.viewListenerUtil = viewListenerUtil;
    }
}
