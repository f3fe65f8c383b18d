package app.ads2;

// Stand-in for the ad SDK's unconfirmed-click handler of a native ad: a
// dependency that AdComponentFactory hands to the native ad engine; no member of it is used.
public final class AdTimingConfig {
}
