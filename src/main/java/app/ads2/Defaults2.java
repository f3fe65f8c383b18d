package app.ads2;

/** Holds the shared {@link NativeValueProvider} instance. */
final class Defaults2 {
    static final NativeValueProvider defaultInstance = new NativeValueProvider();
}
