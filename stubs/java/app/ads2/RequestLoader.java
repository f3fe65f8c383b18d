package app.ads2;

// Stand-in for the ad SDK's render failure tracker: told which answer
// failed to render, and with which error code.
public interface RequestLoader {
    void onRenderFailed(FieldPair fieldPair, int errorCode);
}
