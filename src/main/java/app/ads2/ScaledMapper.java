package app.ads2;

/**
 * Passes a response's data with the stored scale and flag to the owner's decode step.
 */
final class ScaledMapper implements Transformer {
    private final BitmapDecoder owner;
    private final double scale;
    private final boolean enabled;

    ScaledMapper(BitmapDecoder owner, double scale, boolean inSampleSize) {
        this.owner = owner;
        this.scale = scale;
        this.enabled = inSampleSize;
    }

    @Override
    public final Object apply(Object input) {
        // The input must be an HttpAssetsResponse; any other type throws ClassCastException.
        HttpAssetsResponse response = (HttpAssetsResponse) input;
        return owner.decodeBitmap(response.data, scale, enabled);
    }
}
