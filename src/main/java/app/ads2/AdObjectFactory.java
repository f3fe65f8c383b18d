/*
 * Provider that returns a new AdWebViewFactory on each get, passed through a not-null check.
 */
package app.ads2;

import com.google.android.gms.internal.ads.AdWebViewFactory;

public final class AdObjectFactory implements Provider3 {
    @Override
    public final Object get() {
        return Preconditions2.checkNotNullWithMessage(new AdWebViewFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
