// Stand-in for what the ad SDK's whole-stream reader is built with:
// StreamParser only keeps it; no caller uses a member of it.
package app.ads2;

public interface StreamHandler {
}
