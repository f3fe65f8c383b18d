package app.ads2;

import app.ads.base.LoadCallback;

final class CallbackRunnable2 implements Runnable {

    private final CallbackHolder callback;

    CallbackRunnable2(CallbackHolder callback, LoadCallback loadCallback) {
        this.callback = callback;
    }

    /**
     * Always delivers null to the held callback.
     */
    @Override
    public final void run() {
        callback.deliver(null);
    }
}
