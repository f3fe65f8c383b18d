package app.ads2;

// Stand-in for the ad SDK's time module: the module object that the
// clock provider is built with.
public final class TimeModule {
}
