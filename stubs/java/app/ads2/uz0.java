package app.ads2;

// Stand-in for an ad SDK class the first commit names only as uz0: the
// second dependency PairProviderFactory2 hands to o0O0oo00_2. Nothing reads a member of it.
public final class uz0 {
}
