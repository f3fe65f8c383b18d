package app.ads2;

/** Holds the shared {@link NativeAdValueProviderMod} instance. */
final class Defaults2 {
    static final NativeAdValueProviderMod defaultInstance = new NativeAdValueProviderMod();
}
