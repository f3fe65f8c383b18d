/*
 * Provider that returns the label from PackageDetails after passing it through Preconditions2's
 * not-null check with the provider message.
 */
package app.ads2;

public final class StringProvider implements Provider3 {
    private final PackageDetails provider;

    public StringProvider(PackageDetails packageDetails) {
        this.provider = packageDetails;
    }

    @Override
    public final Object get() {
        return Preconditions2.checkNotNullWithMessage(this.provider.getLabel(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
