/*
 * Asynchronous step that registers a stored listener under a stored name on the incoming event
 * channel. It then passes the same channel on as an already-completed future. An input that is not
 * an EventChannel makes the cast throw ClassCastException.
 */
package app.ads2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

final class ApplyFunction2 implements Interceptor {
    private final String key;
    private final EventListener2 value;

    ApplyFunction2(String key, EventListener2 value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final ListenableFuture intercept(Object result) {
        String listenerName = this.key;
        EventListener2 eventListener = this.value;
        EventChannel eventChannel = (EventChannel) result;
        eventChannel.addListener(listenerName, eventListener);
        return Futures.immediateFuture(eventChannel);
    }
}
