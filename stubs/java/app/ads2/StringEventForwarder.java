// Stand-in for the ad SDK's app event delivery: hands an app event's name
// and data to the publisher's app event listener, as AdEventDispatcher3 dispatches it.
package app.ads2;

import app.core.ResultCallback;

final class StringEventForwarder implements Callback5 {
    private final String name;
    private final String data;

    StringEventForwarder(String name, String data) {
        this.name = name;
        this.data = data;
    }

    @Override
    public final void onValue(Object listener) {
        ((ResultCallback) listener).onResult(name, data);
    }
}
