/*
 * Shared provider whose get returns the constant type string "rewarded"; provideRewardedType gives
 * the same value statically.
 */
package app.ads2;

public final class RewardedAdTypeFactory implements Provider3 {
  public static RewardedAdTypeFactory create() {
    return SingletonHolder6.instance;
  }

  public static String provideRewardedType() {
    return Preconditions2.checkNotNullWithMessage(
        "rewarded", "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public final Object get() {
    return provideRewardedType();
  }
}
