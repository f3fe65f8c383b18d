package app.ads2;

// Stand-in for the ad SDK's ad module: the module ContextBoundFactory is created with; it provides nothing of its own.
final class AdModule {
}
