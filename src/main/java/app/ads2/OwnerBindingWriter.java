package app.ads2;

final class OwnerBindingWriter implements Callback5 {
    private final AdInfo owner;

    OwnerBindingWriter(AdInfo adInfo) {
        this.owner = adInfo;
    }

    @Override
    public final void onValue(Object obj) {
        // obj must be a ChainedDispatcher; the captured AdInfo is attached to it.
        AdInfo ad = this.owner;
        ((ChainedDispatcher) obj).attach(ad);
    }
}
