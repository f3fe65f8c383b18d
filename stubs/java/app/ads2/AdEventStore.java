// Stand-in for the ad SDK's tracker of adapter initializations: which
// ones completed and which failed, as TimedCompletionCallback marks them for RequestRunner. Nothing
// in the first commit reads the marks back, so none is kept.
package app.ads2;

public final class AdEventStore {

    final void markCompleted(String name) {
    }

    final void markFailed(String name, String reason) {
    }
}
