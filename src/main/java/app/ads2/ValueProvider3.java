package app.ads2;

/** Supplies the web view held by an {@link AdViewHelper}. */
public final class ValueProvider3 implements Provider3 {
    private final AdViewHelper provider;

    private ValueProvider3(AdViewHelper provider) {
        this.provider = provider;
    }

    public static ValueProvider3 create(AdViewHelper provider) {
        return new ValueProvider3(provider);
    }

    @Override
    public final Object get() {
        return this.provider.getWebView();
    }
}
