/*
 * Runnable that passes one stored payload to a Listener when run.
 */
package app.ads2;

import ads.search.AdServiceLocator;

final class EventNotifier implements Runnable {

    private final Listener emitter;
    private final Object payload;

    EventNotifier(Listener listener, Object data) {
        this.emitter = listener;
        this.payload = data;
    }

    @Override
    public final void run() {
        Listener listener = this.emitter;
        Object data = this.payload;
        // Any Throwable is logged through the ads initializer and the verbose log instead of
        // escaping run(), so the running thread carries on.
        try {
            listener.onEvent(data);
        } catch (Throwable error) {
            AdServiceLocator.getAdsInitializer().logError(error, "EventEmitter.notify");
            AdsLogger.verbose("Event emitter exception.", error);
        }
    }
}
