package app.ads2;

// Stand-in for the ad SDK's RTB native load callback: as
// WebViewCallbackAdapter does for rewarded loads, it tells the holder's listener that the load
// completed, after handing the loaded mapper to its RtbAdRequester, or that it failed.
final class RtbAdCallback extends NativeCallbackStub {
    private final RtbAdRequester owner;
    private final AdapterListenerHolder<AdLoaderInterface, AdResultNotifier> holder;

    RtbAdCallback(RtbAdRequester owner, AdapterListenerHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void setMapper(UnifiedNativeAdMapper mapper) {
        this.owner.adapter = mapper;
        this.holder.listener.onComplete();
    }

    @Override
    public final void setAdUnitId(String message) {
        this.holder.listener.onError(0, message);
    }
}
