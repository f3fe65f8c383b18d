package app.ads2;

// Stand-in for the ad SDK's listener that CallbackRunnable2 notifies: one call carrying an optional value.
interface CallbackHolder {
    void deliver(Object value);
}
