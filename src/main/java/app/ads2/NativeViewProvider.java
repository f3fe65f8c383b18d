/*
 * Provider that returns the view of the ViewHolderBundle given at construction.
 */
package app.ads2;

import android.view.View;

/**
 * Provides the view of a {@link ViewHolderBundle}.
 */
public final class NativeViewProvider implements Provider3 {
  private final ViewHolderBundle loaderProvider;

  public NativeViewProvider(ViewHolderBundle provider) {
    this.loaderProvider = provider;
  }

  /**
   * A null view is rejected by checkNotNullWithMessage rather than returned.
   */
  public static View provideView(ViewHolderBundle module) {
    return Preconditions2.checkNotNullWithMessage(module.getView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final Object get() {
    return provideView(this.loaderProvider);
  }
}
