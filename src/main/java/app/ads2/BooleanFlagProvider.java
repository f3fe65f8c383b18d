/*
 * Reads a boolean from global storage, using the template flag when the current snapshot has a
 * template and the default flag otherwise.
 */
package app.ads2;

public final class BooleanFlagProvider implements Provider3 {
    private final Provider2<AdRequestSnapshot> responseProvider;

    public BooleanFlagProvider(Provider2<AdRequestSnapshot> provider) {
        this.responseProvider = provider;
    }

    @Override
    public final Object get() {
        // The snapshot is fetched on every get, so the choice follows the latest one.
        FlagDefinition<Boolean> flag = responseProvider.get().getTemplate() != null ? AdFlags.templateFlag : AdFlags.defaultFlag;
        return GlobalServices.getStorage().get(flag).booleanValue();
    }
}
