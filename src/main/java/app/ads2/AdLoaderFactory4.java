/*
 * Builds a RewardedAdLoader from seven injected providers. The constructor only stores the
 * providers and fetches nothing, so no dependency is resolved until get() runs. get() reads each
 * provider into a local and hands the seven values to the loader constructor. The result is
 * returned as Object to satisfy Provider3, so callers must cast it. Adding a dependency means a
 * new field, a new constructor parameter and a new argument in the same position in get().
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.internal.ads.AdRootComponent;

import java.util.concurrent.Executor;

/**
 * Every get() builds a new RewardedAdLoader from fresh provider values. No instance is kept between calls.
 */
public final class AdLoaderFactory4 implements Provider3 {
  private final Provider2<Context> contextProvider;
  private final Provider2<Executor> executorProvider;
  private final Provider2<AdRootComponent> requestProvider;
  private final Provider2<RequestExecutor<AdLoader2, RewardedAdPresenter>> clientProvider;
  private final Provider2<ChainedDispatcher> signalsProvider;
  private final Provider2<AdRequestBuilder3> settingsProvider;
  private final Provider2<StringPair> trackerProvider;

  /**
   * Parameters are kept in the order they are given; none is checked for null here, so a null
   * provider fails only when get() calls it.
   */
  public AdLoaderFactory4(Provider2<Context> contextProvider, Provider2<Executor> executorProvider, Provider2<AdRootComponent> requestProvider, Provider2<RequestExecutor<AdLoader2, RewardedAdPresenter>> clientProvider, Provider2<ChainedDispatcher> signalsProvider, Provider2<AdRequestBuilder3> settingsProvider, Provider2<StringPair> trackerProvider) {
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
    this.requestProvider = requestProvider;
    this.clientProvider = clientProvider;
    this.signalsProvider = signalsProvider;
    this.settingsProvider = settingsProvider;
    this.trackerProvider = trackerProvider;
  }

  /**
   * Each provider is called once, in field order. The seven values are passed by position, so
   * their order must match the RewardedAdLoader constructor.
   */
  @Override
  public final Object get() {
    Context context = contextProvider.get();
    Executor executor = executorProvider.get();
    AdRootComponent request = requestProvider.get();
    RequestExecutor<AdLoader2, RewardedAdPresenter> client = clientProvider.get();
    ChainedDispatcher signals = signalsProvider.get();
    AdRequestBuilder3 settings = settingsProvider.get();
    StringPair tracker = trackerProvider.get();
    return new com.google.android.gms.internal.ads.RewardedAdLoader(context, executor, request, client, signals, settings, tracker);
  }
}
