package app.ads2;

// Stand-in for the ad SDK's view lifecycle module (not in the first commit): the module object that
// the lifecycle binding provider is built with.
public final class ModuleDescriptor {
}
