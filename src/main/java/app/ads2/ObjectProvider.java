package app.ads2;

/**
 * Provides the task of a {@link TaskPair}.
 */
public final class ObjectProvider implements Provider3 {
  private final TaskPair module;

  public ObjectProvider(TaskPair b) {
    this.module = b;
  }

  @Override
  public final Object get() {
    // A null task is rejected.
    return Preconditions2
        .checkNotNullWithMessage(this.module.getTask(),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
