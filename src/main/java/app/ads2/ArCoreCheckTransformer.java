/*
 * Wraps the incoming Boolean as the third argument of a new BundleSignalWriter2, with both other
 * flags false. A non-Boolean input throws ClassCastException.
 */
package app.ads2;

final class ArCoreCheckTransformer implements Transformer {
    private final ArCoreCheckProvider provider;

    ArCoreCheckTransformer(ArCoreCheckProvider provider) {
        this.provider = provider;
    }

    @Override
    public final Object apply(Object obj) {
        return new BundleSignalWriter2(false, false, (Boolean) obj);
    }
}
