package app.ads2;

// Stand-in for the ad SDK's CSI parameter combiner base: merges a new value of a timing parameter with the one already set.
abstract class StringCombiner {
    public abstract String combine(String str, String other);
}
