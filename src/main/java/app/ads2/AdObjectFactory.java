package app.ads2;

import com.google.android.gms.internal.ads.OooOo_2;

public final class AdObjectFactory implements Provider3 {
    @Override
    public final Object get() {
        // A new instance each call; the check enforces the non-null contract.
        return (OooOo_2) Preconditions2.checkNotNullWithMessage(new OooOo_2(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
