/*
 * Produces a set of ExecutorBinding entries. The set is empty when the JSON provider yields null;
 * otherwise it holds one binding of the settings with the executor.
 */
package app.ads2;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class ConfigSetProvider implements Provider3 {
    private final Provider2<Settings2> configProvider;
    private final Provider2<Executor> executorProvider;
    private final Provider2<JSONObject> jsonProvider;

    private ConfigSetProvider(Provider2<Settings2> configProvider, Provider2<Executor> executorProvider, Provider2<JSONObject> jsonProvider) {
        this.configProvider = configProvider;
        this.executorProvider = executorProvider;
        this.jsonProvider = jsonProvider;
    }

    public static ConfigSetProvider create(Provider2<Settings2> configProvider, Provider2<Executor> executorProvider, Provider2<JSONObject> jsonProvider) {
        return new ConfigSetProvider(configProvider, executorProvider, jsonProvider);
    }

    @Override
    public final Object get() {
        // All three providers are queried before the null check, so the settings and the executor
        // are fetched even when the result is empty.
        Settings2 settings = configProvider.get();
        Executor executor = executorProvider.get();
        JSONObject json = jsonProvider.get();
        // Only whether json is null matters here, since its contents are never read. A null json
        // gives Collections.emptySet(), and any JSONObject gives a one-element set.
        return (Set) Preconditions2.checkNotNullWithMessage(json == null ? Collections.emptySet() : Collections.singleton(new ExecutorBinding(settings, executor)), "Cannot return null from a non-@Nullable @Provides method");
    }
}
