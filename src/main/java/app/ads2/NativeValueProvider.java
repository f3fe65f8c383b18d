/*
 * Provider whose get always returns the string "native" after a not-null check; getInstance
 * returns the shared instance kept in Defaults2.
 */
package app.ads2;

public final class NativeValueProvider implements Provider3 {
    public static NativeValueProvider getInstance() {
        return Defaults2.defaultInstance;
    }

    public static String getNativeValue() {
        return Preconditions2.checkNotNullWithMessage("native", "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object get() {
        return getNativeValue();
    }
}
