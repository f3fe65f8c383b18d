/*
 * Provider that yields the package name of a Context, and get() fetches a fresh Context from
 * contextProvider on every call. The static providePackageName does the same work for callers that
 * already hold a Context. The private constructor leaves create as the only way to build an
 * instance.
 */
package app.ads2;

import android.content.Context;

public final class PackageNameProvider implements Provider3 {
    private final Provider2<Context> contextProvider;

    private PackageNameProvider(Provider2<Context> provider) {
        this.contextProvider = provider;
    }

    public static PackageNameProvider create(Provider2<Context> provider) {
        return new PackageNameProvider(provider);
    }

    public static String providePackageName(Context context) {
        return Preconditions2.checkNotNullWithMessage(
                context.getPackageName(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object get() {
        return providePackageName(this.contextProvider.get());
    }
}
