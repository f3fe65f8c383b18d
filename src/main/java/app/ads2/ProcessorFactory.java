/*
 * Supplies ProcessorHelper instances for the Provider3 contract, building a fresh one from the
 * wrapped Context provider on each get call.
 */
package app.ads2;

import android.content.Context;

/**
 * Factory for creating {@link ProcessorHelper} instances.
 */
public final class ProcessorFactory implements Provider3 {

  private final Provider2<Context> contextProvider;

  private ProcessorFactory(Provider2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ProcessorFactory create(Provider2<Context> contextProvider) {
    return new ProcessorFactory(contextProvider);
  }

  @Override
  public Object get() {
    // The Context is fetched at call time rather than captured at creation, so each helper sees
    // whatever the provider currently returns.
    return new ProcessorHelper(contextProvider.get());
  }
}
