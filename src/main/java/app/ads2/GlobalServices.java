/*
 * Keeps one process-wide set of shared helpers in the static INSTANCE, built when the class is
 * first loaded, and exposes most of them through static getters. The no-argument constructor
 * creates the dependencies, including a BannerLoader assembled from eight loader objects, and
 * hands them to the private constructor, which only stores them. The getters therefore return the
 * same objects on every call.
 */
package app.ads2;

import java.util.Random;
import java.util.WeakHashMap;

/**
 * Holds process-wide shared instances and makes them available through static getters.
 */
public final class GlobalServices {
  private static GlobalServices INSTANCE = new GlobalServices();
  private final AdUtils appSettings;
  private final BannerLoader networkConfig;
  private final FlagUtils eventLogger;
  private final FlagRegistry requestTracker;
  private final FlagValues storage;
  private final String userAgent;
  private final VersionInfo sdkVersion;
  private final Random random;
  private final WeakHashMap<Object, String> cache;

  protected GlobalServices() {
    // Arguments follow the private constructor's order: the FlagRegistry comes before the
    // FlagUtils, and the value stored as userAgent is the result of AdUtils.generateUniqueId(),
    // computed once here.
    this(
        new AdUtils(),
        new BannerLoader(
            new BannerManagerFactory(),
            new LoaderBuilderCreator(),
            new NetworkLoader(),
            new ParserLoader(),
            new JsonLoader(),
            new HtmlLoader(),
            new ImageLoader(),
            new NativeAdViewHolderDelegateCreator()),
        new FlagRegistry(),
        new FlagUtils(),
        new FlagValues(),
        AdUtils.generateUniqueId(),
        new VersionInfo(0, 201604000, true),
        new Random(),
        new WeakHashMap<Object, String>());
  }

  private GlobalServices(
      AdUtils settings,
      BannerLoader config,
      FlagRegistry cache,
      FlagUtils logger,
      FlagValues storage,
      String agent,
      VersionInfo sdkVersion,
      Random random,
      WeakHashMap<Object, String> weakHashMap) {
    this.appSettings = settings;
    this.networkConfig = config;
    // Parameter names differ from the fields: cache fills requestTracker and logger fills
    // eventLogger.
    this.requestTracker = cache;
    this.eventLogger = logger;
    this.storage = storage;
    this.userAgent = agent;
    this.sdkVersion = sdkVersion;
    this.random = random;
    this.cache = weakHashMap;
  }

  public static AdUtils getAppSettings() {
    return INSTANCE.appSettings;
  }

  public static BannerLoader getNetworkConfig() {
    return INSTANCE.networkConfig;
  }

  public static FlagUtils getEventLogger() {
    return INSTANCE.eventLogger;
  }

  public static FlagRegistry getRequestTracker() {
    return INSTANCE.requestTracker;
  }

  public static String getUserAgent() {
    return INSTANCE.userAgent;
  }

  public static FlagValues getStorage() {
    return INSTANCE.storage;
  }

  public static VersionInfo getSdkVersion() {
    return INSTANCE.sdkVersion;
  }

  public static Random getRandom() {
    return INSTANCE.random;
  }
}
