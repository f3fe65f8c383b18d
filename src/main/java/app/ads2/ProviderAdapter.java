/*
 * Provider that calls source.getIndex() on every get call and does not cache the value.
 */
package app.ads2;

public final class ProviderAdapter implements Provider3 {
    private final PackageDetails source;

    public ProviderAdapter(PackageDetails packageDetails) {
        this.source = packageDetails;
    }

    @Override
    public final Object get() {
        return source.getIndex();
    }
}
