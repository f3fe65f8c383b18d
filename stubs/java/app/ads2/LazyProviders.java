package app.ads2;

// Stand-in for the ad SDK's lazy provider helper: wraps a Provider2 in a
// ValueProvider2 that asks the provider once, on the first get, and keeps that value.
public final class LazyProviders {

    public static <T> ValueProvider2<T> lazy(Provider2<T> provider) {
        return new ValueProvider2<T>() {
            private boolean resolved;
            private T value;

            @Override
            public synchronized T get() {
                if (!this.resolved) {
                    this.value = provider.get();
                    this.resolved = true;
                }
                return this.value;
            }
        };
    }
}
