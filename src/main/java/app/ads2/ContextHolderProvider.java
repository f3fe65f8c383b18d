package app.ads2;

import android.content.Context;

/**
 * Each get call takes the current Context from the provider and wraps it in a new ImageSource,
 * passing the result through a not-null check.
 */
public final class ContextHolderProvider implements Provider3 {
  private final Provider2<Context> contextProvider;

  public ContextHolderProvider(Provider2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    Context context = contextProvider.get();
    return Preconditions2.checkNotNullWithMessage(new ImageSource(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
