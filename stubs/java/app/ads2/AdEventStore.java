// Stand-in for the ad SDK's tracker of adapter initializations (not in the first commit): which
// ones completed and which failed, as TimedCompletionCallback marks them for RequestRunner.
package app.ads2;

import java.util.HashMap;
import java.util.Map;

public final class AdEventStore {
    private final Map<String, String> states = new HashMap<>();

    final synchronized void markCompleted(String name) {
        this.states.put(name, "completed");
    }

    final synchronized void markFailed(String name, String reason) {
        this.states.put(name, reason);
    }
}
