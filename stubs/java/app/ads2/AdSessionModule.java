package app.ads2;

// Stand-in for the ad SDK's ad session module: the module ContextServiceFactory is built with; it provides nothing of its own.
final class AdSessionModule {
}
