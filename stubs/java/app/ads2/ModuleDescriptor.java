package app.ads2;

// Stand-in for the ad SDK's view lifecycle module: the module object that
// the lifecycle binding provider is built with.
public final class ModuleDescriptor {
}
