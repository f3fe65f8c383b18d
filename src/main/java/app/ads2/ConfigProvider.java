/*
 * Each get call pairs a freshly fetched impression reporter with the main executor in a new
 * ExecutorBinding. The null check on that new object always passes.
 */
package app.ads2;

public final class ConfigProvider implements Provider3 {
    private final AdResponseData adResponseData;
    private final Provider2<ImpressionReporter> reporterProvider;

    public ConfigProvider(AdResponseData key, Provider2<ImpressionReporter> key2) {
        this.adResponseData = key;
        this.reporterProvider = key2;
    }

    @Override
    public final Object get() {
        ImpressionReporter reporter = reporterProvider.get();
        return (ExecutorBinding) Preconditions2.checkNotNullWithMessage(new ExecutorBinding<ImpressionReporter>(reporter, ThreadPools.mainExecutor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
