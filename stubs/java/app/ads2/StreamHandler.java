// Stand-in for what the ad SDK's whole-stream reader is built with (not in the first commit):
// StreamParser only keeps it; no caller uses a member of it.
package app.ads2;

public interface StreamHandler {
}
