package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import android.content.Context;
import android.view.ViewGroup;

/**
 * Each get() reads the executor, context, spec and view group providers in that order. It then
 * returns a new ViewHierarchyProvider, so loaders are never shared.
 */
public final class ViewGroupProvider implements Provider3 {
  private final Provider2<ListeningExecutorService> executorProvider;
  private final Provider2<Context> contextProvider;
  private final Provider2<AdRequestSnapshot> adSpecProvider;
  private final Provider2<ViewGroup> viewGroupProvider;

  public ViewGroupProvider(Provider2<ListeningExecutorService> executorProvider,
      Provider2<Context> contextProvider, Provider2<AdRequestSnapshot> adSpecProvider,
      Provider2<ViewGroup> viewGroupProvider) {
    this.executorProvider = executorProvider;
    this.contextProvider = contextProvider;
    this.adSpecProvider = adSpecProvider;
    this.viewGroupProvider = viewGroupProvider;
  }

  @Override
  public Object get() {
    ListeningExecutorService executor = executorProvider.get();
    Context context = contextProvider.get();
    AdRequestSnapshot adSpec = adSpecProvider.get();
    ViewGroup adView = viewGroupProvider.get();
    return new ViewHierarchyProvider(executor, context, adSpec, adView);
  }
}
