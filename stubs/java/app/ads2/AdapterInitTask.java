// Stand-in for the ad SDK's load-after-initialization task: once an
// adapter reports its initialization complete, AdapterInitCallback2 runs this to load the ad from
// it, as AdLoaderAdapter does for an adapter that was already initialized.
package app.ads2;

final class AdapterInitTask implements Runnable {
    private final FieldPair fieldPair;
    private final AdResponse2 adResponse;
    private final AdapterListenerHolder holder;

    AdapterInitTask(AdapterInitCallback2 callback, FieldPair fieldPair, AdResponse2 adResponse, AdapterListenerHolder holder) {
        this.fieldPair = fieldPair;
        this.adResponse = adResponse;
        this.holder = holder;
    }

    @Override
    public final void run() {
        AdLoaderAdapter.loadFromAdapter(this.fieldPair, this.adResponse, this.holder);
    }
}
