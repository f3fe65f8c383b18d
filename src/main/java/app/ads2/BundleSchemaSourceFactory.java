/*
 * Creates a new BundleSchemaSource on each get() call from the StringHolder its provider returns.
 * newInstance builds one directly from a StringHolder, and the private constructor leaves create
 * as the only way to make the factory.
 */
package app.ads2;

public final class BundleSchemaSourceFactory implements Provider3 {
    private final Provider2<StringHolder> stringHolderProvider;

    private BundleSchemaSourceFactory(Provider2<StringHolder> stringHolder) {
        this.stringHolderProvider = stringHolder;
    }

    public static BundleSchemaSourceFactory create(Provider2<StringHolder> stringHolder) {
        return new BundleSchemaSourceFactory(stringHolder);
    }

    public static BundleSchemaSource newInstance(StringHolder stringHolder) {
        return new BundleSchemaSource(stringHolder);
    }

    @Override
    public final Object get() {
        return newInstance(this.stringHolderProvider.get());
    }
}
