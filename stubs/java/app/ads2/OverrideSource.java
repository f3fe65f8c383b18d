package app.ads2;

// Stand-in for the ad SDK's optional source whose presence OptionalBundleSupplier reports (not in
// the first commit): only whether one is given matters to its users.
public interface OverrideSource {
}
