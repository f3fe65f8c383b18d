// Stand-in for Play services' client events: the callback a client
// entry hears an event through.
package app.common.client;

public interface ClientEvents {
    interface Callback {
        void onEvent();
    }
}
