package app.ads2;

/**
 * Supplies the module's view state as a VideoControllerProvider, passing the value through
 * Preconditions2.checkNotNullWithMessage with a null-result message.
 */
public final class BrProvider implements Provider3 {
  private final ViewHolderBundle module;

  public BrProvider(ViewHolderBundle module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    return providePs(module);
  }

  public static VideoControllerProvider providePs(ViewHolderBundle module) {
    return Preconditions2.checkNotNullWithMessage(module.getViewState(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
