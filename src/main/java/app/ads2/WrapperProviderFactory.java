/*
 * Factory that builds a new VideoAspectWrapper around the current VideoAspectProvider on every
 * get(), so wrappers are never shared between calls.
 */
package app.ads2;

/** Creates a {@link VideoAspectWrapper} from an injected {@link VideoAspectProvider}. */
public final class WrapperProviderFactory implements Provider3 {
    private final Provider2<VideoAspectProvider> provider;

    private WrapperProviderFactory(Provider2<VideoAspectProvider> provider) {
        this.provider = provider;
    }

    public static WrapperProviderFactory create(Provider2<VideoAspectProvider> cache) {
        return new WrapperProviderFactory(cache);
    }

    @Override
    public final Object get() {
        VideoAspectProvider p = this.provider.get();
        return new VideoAspectWrapper(p);
    }
}
