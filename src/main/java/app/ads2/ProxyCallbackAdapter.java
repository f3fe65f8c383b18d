/*
 * Forwards completion from an AdWebView to its current callback's onComplete.
 */
package app.ads2;

final class ProxyCallbackAdapter implements AdLifecycleListener2 {
    private final AdWebView owner;

    ProxyCallbackAdapter(AdWebView adOwner) {
        this.owner = adOwner;
    }

    @Override
    public final void onCompleted() {
        AdWebView adOwner = this.owner;
        // With no callback set on the view, the completion is dropped.
        if (adOwner.getCallback() != null) {
            adOwner.getCallback().onComplete();
        }
    }
}
