package app.ads2;

// Stand-in for the ad SDK's numbered enum that FormatSpecFactory looks up.
public interface FormatSpec extends CountSource {
}
