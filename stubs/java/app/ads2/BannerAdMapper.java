package app.ads2;

// Stand-in for the ad SDK's banner result mapping: once the HTML has loaded,
// the result is the banner component's ad.
final class BannerAdMapper implements Transformer<Object, AdViewAdapter> {
    private final BannerComponent component;

    BannerAdMapper(BannerComponent component) {
        this.component = component;
    }

    @Override
    public final AdViewAdapter apply(Object loaded) {
        return component.getAdTracker();
    }
}
