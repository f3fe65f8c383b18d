package app.ads2;

// Stand-in for an ad SDK listener type: the event module provides an
// empty set of its bindings (SetProviderFactory8); no call of it is in the first commit.
public interface BoundAdListener {
}
