// Stand-in for the ad SDK's event handler that FlushRunnable serves: its owner holds the target that a FlushRunnable flushes.
package app.ads2;

final class EventHandler {
    final Owner owner;

    EventHandler(Owner owner) {
        this.owner = owner;
    }

    static final class Owner {
        final Target target;

        Owner(Target target) {
            this.target = target;
        }
    }

    interface Target {
        void flush();
    }
}
