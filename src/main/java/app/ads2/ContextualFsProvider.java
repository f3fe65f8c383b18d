package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import android.content.Context;

/**
 * Builds a new ContextualFs from an executor and a Context on each get call. Nothing is cached, so
 * both providers are queried every time and each caller receives its own instance.
 */
public final class ContextualFsProvider implements Provider3 {
  private final Provider2<ListeningExecutorService> executorProvider;
  private final Provider2<Context> contextProvider;

  public ContextualFsProvider(Provider2<ListeningExecutorService> executorProvider, Provider2<Context> contextProvider) {
    this.executorProvider = executorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    ListeningExecutorService executor = executorProvider.get();
    Context fsContext = contextProvider.get();
    return new ContextualFs(executor, fsContext);
  }
}
