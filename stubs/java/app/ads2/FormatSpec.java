package app.ads2;

// Stand-in for the ad SDK's numbered enum that FormatSpecFactory looks up (not in the first commit).
public interface FormatSpec extends CountSource {
}
