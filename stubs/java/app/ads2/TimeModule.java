package app.ads2;

// Stand-in for the ad SDK's time module (not in the first commit): the module object that the
// clock provider is built with.
public final class TimeModule {
}
