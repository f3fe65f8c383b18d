package app.ads2;

// Stand-in for the ad SDK's legacy mediation listener (not in the first commit): holds the
// adapter listener that its failure runnables report to.
public final class AdListenerHolder {
    final AdCallbackStub listener;

    public AdListenerHolder(AdCallbackStub listener) {
        this.listener = listener;
    }
}
