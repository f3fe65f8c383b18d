// Stand-in for the ad SDK's owner of a WeakListener: the sink that any event it hears flushes.
package app.ads2;

final class EventOwner {
    final Sink sink;

    EventOwner(Sink sink) {
        this.sink = sink;
    }

    interface Sink {
        void flush();
    }
}
