package app.ads2;

// Stand-in for the ad SDK's context module: the module ContextProvider is built with; it provides nothing of its own.
final class ContextModule {
}
