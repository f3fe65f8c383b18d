/*
 * Each get call fetches a BaseConfig from the wrapped provider and returns that config's
 * getJsonConfig result.
 */
package app.ads2;

public final class ProviderFactory9 implements Provider3 {
    private final AdResponseData config;

    private final Provider2<BaseConfig> provider;

    public ProviderFactory9(AdResponseData config, Provider2<BaseConfig> provider) {
        this.config = config;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        BaseConfig scarConfig = provider.get();
        return scarConfig.getJsonConfig();
    }
}
