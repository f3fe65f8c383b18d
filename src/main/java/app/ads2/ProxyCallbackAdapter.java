package app.ads2;

final class ProxyCallbackAdapter implements AdLifecycleListener2 {
    private final AdView owner;

    ProxyCallbackAdapter(AdView adOwner) {
        this.owner = adOwner;
    }

    @Override
    public final void onCompleted() {
        // If no callback is set, the completion is dropped.
        AdView adOwner = this.owner;
        if (adOwner.getCallback() != null) {
            adOwner.getCallback().onComplete();
        }
    }
}
