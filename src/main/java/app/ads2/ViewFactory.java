/*
 * Provider that returns the view of the AdViewState given at construction, rejecting null.
 */
package app.ads2;

import android.view.View;

/**
 * Provides the view of an {@link AdViewState}.
 */
public final class ViewFactory implements Provider3 {
  private final AdViewState moduleProvider;

  public ViewFactory(AdViewState module) {
    this.moduleProvider = module;
  }

  /**
   * This static form works without an instance; get() delegates here with the stored state.
   */
  public static View provideView(AdViewState module) {
    return Preconditions2.checkNotNullWithMessage(module.getView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final Object get() {
    return provideView(this.moduleProvider);
  }
}
