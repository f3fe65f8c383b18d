// Stand-in for the ad SDK's ad event monitor: AdEventListener4 hands it each
// ad event by name for its targets; it logs the event, as its delivery to the targets is not in the
// first commit.
package app.ads2;

import java.util.List;

public final class AdEventMonitor {

    final void dispatch(List<Object> targets, String eventName, String listenerName, Object... args) {
        AdLog.debug(eventName + "." + listenerName);
    }
}
