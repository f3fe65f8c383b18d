package app.ads2;

// Stand-in for the ad SDK's render failure listener: registered by
// RenderConfigLoader for one answer, it tells the tracker the error code the load failed with.
final class RenderConfigTask implements ErrorCodeListener {
    private final FieldPair fieldPair;
    private final RequestLoader requestLoader;

    RenderConfigTask(FieldPair fieldPair, RequestLoader requestLoader) {
        this.fieldPair = fieldPair;
        this.requestLoader = requestLoader;
    }

    @Override
    public final void onErrorCode(int code) {
        this.requestLoader.onRenderFailed(this.fieldPair, code);
    }
}
