package app.ads2;

import app.ads.base.LoadCallback;

final class CallbackRunnable2 implements Runnable {

    private final CallbackHolder callback;

    private final LoadCallback loadCallback;

    CallbackRunnable2(CallbackHolder callback, LoadCallback loadCallback) {
        this.callback = callback;
        this.loadCallback = loadCallback;
    }

    /**
     * Delivers the load callback it was built with to the held callback.
     */
    @Override
    public final void run() {
        callback.deliver(loadCallback);
    }
}
