/*
 * Provider that, on each get, resolves the current NativeAdData and wraps it in a new
 * VideoAspectProvider. Instances come only through create, because the constructor is private.
 */
package app.ads2;

/**
 * Factory that wraps a NativeAdData instance into a VideoAspectProvider.
 */
public final class VideoAspectProviderFactory implements Provider3 {
    private final Provider2<NativeAdData> provider;

    private VideoAspectProviderFactory(Provider2<NativeAdData> provider) {
        this.provider = provider;
    }

    public static VideoAspectProviderFactory create(Provider2<NativeAdData> provider) {
        return new VideoAspectProviderFactory(provider);
    }

    @Override
    public final Object get() {
        return new VideoAspectProvider(provider.get());
    }
}
