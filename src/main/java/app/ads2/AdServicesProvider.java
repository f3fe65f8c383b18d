/*
 * Builds a new AdServices on each get call from a renderer factory, a listening executor, a config
 * holder and a pool of JavaScript engine holders, each read from its own provider.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;

public final class AdServicesProvider implements Provider3 {
  private final Provider2<AdRendererFactory> rendererFactoryProvider;
  private final Provider2<ListeningExecutorService> executorProvider;
  private final Provider2<ConfigHolder> configProvider;
  private final Provider2<ObjectPool<JavascriptEngineHolder>> enginePoolProvider;

  public AdServicesProvider(
      Provider2<AdRendererFactory> ef,
      Provider2<ListeningExecutorService> ef2,
      Provider2<ConfigHolder> ef3,
      Provider2<ObjectPool<JavascriptEngineHolder>> ef4) {
    rendererFactoryProvider = ef;
    executorProvider = ef2;
    configProvider = ef3;
    enginePoolProvider = ef4;
  }

  /**
   * The providers are read in constructor-argument order and nothing is cached, so every call
   * returns a separate instance built from whatever the providers yield at that moment.
   */
  @Override
  public final Object get() {
    AdRendererFactory rendererFactory = rendererFactoryProvider.get();
    ListeningExecutorService executorService2 = executorProvider.get();
    ConfigHolder configHolder = configProvider.get();
    ObjectPool<JavascriptEngineHolder> objectPool = enginePoolProvider.get();
    AdServices adServices =
        new AdServices(rendererFactory, executorService2, configHolder, objectPool);
    return adServices;
  }
}
