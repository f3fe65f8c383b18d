/*
 * Hands out a new EmptyJsonProvider on each call. get delegates to the static create, so both
 * paths apply the same non-null check.
 */
package app.ads2;

public final class NewInstanceProvider implements Provider3 {

  public NewInstanceProvider() {}

  public static EmptyJsonProvider create() {
    return Preconditions2.checkNotNullWithMessage(
        new EmptyJsonProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return create();
  }
}
