package app.ads2;

import java.util.concurrent.Callable;

import ads.search.AdServiceLocator;

/**
 * Provides one shared, stateless Callable. Each call builds a new BundleParamsWriter from the URL
 * builder's current base and extra params.
 */
final class SingletonCallable implements Callable {
  static final Callable INSTANCE = new SingletonCallable();

  private SingletonCallable() {}

  @Override
  public final Object call() {
    return new BundleParamsWriter(AdServiceLocator.getUrlBuilder().getBaseParams(), AdServiceLocator.getUrlBuilder().getExtraParams());
  }
}
