/*
 * Supplies the application's ApplicationInfo on demand: get takes a Context from the injected
 * provider and passes it to the static provideApplicationInfo, which reads
 * context.getApplicationInfo().
 */
package app.ads2;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class ApplicationInfoFactory implements Provider3 {
    private final Provider2<Context> contextProvider;

    private ApplicationInfoFactory(Provider2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ApplicationInfoFactory create(Provider2<Context> contextProvider) {
        return new ApplicationInfoFactory(contextProvider);
    }

    public static ApplicationInfo provideApplicationInfo(Context context) {
        // A null ApplicationInfo fails the not-null check with this message, and a null context
        // fails earlier on the method call itself.
        return Preconditions2.checkNotNullWithMessage(context.getApplicationInfo(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object get() {
        return provideApplicationInfo(contextProvider.get());
    }
}
