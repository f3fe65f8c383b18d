/*
 * Factory whose get takes an executor and a Context from its two providers and builds a new
 * AudioStateProvider from them on every call; because the constructor is private, create is the
 * only way to get an instance.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import android.content.Context;

public final class AudioStateProviderFactory implements Provider3 {

    private final Provider2<ListeningExecutorService> configProvider;
    private final Provider2<Context> contextProvider;

    private AudioStateProviderFactory(Provider2<ListeningExecutorService> config, Provider2<Context> context) {
        this.configProvider = config;
        this.contextProvider = context;
    }

    public static AudioStateProviderFactory create(Provider2<ListeningExecutorService> config, Provider2<Context> context) {
        return new AudioStateProviderFactory(config, context);
    }

    @Override
    public final Object get() {
        ListeningExecutorService executor = configProvider.get();
        Context context = contextProvider.get();
        return new AudioStateProvider(executor, context);
    }
}
