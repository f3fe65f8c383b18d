/*
 * Builds a new SignalInfo on each get from the current values of the name and request-params
 * providers.
 */
package app.ads2;

public final class SignalInfoProvider implements Provider3 {
    private final Provider2<String> name;
    private final Provider2<AdRequestParams3> info;

    public SignalInfoProvider(Provider2<String> name, Provider2<AdRequestParams3> info) {
        this.name = name;
        this.info = info;
    }

    @Override
    public final Object get() {
        return new SignalInfo(this.name.get(), this.info.get());
    }
}
