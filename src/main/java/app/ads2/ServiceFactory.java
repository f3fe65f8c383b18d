package app.ads2;

import android.content.Context;

public final class ServiceFactory implements Provider3 {
    private final Provider2<InfoProvider> infoProvider;
    private final Provider2<ExecutorService2> executorService;
    private final Provider2<Context> contextProvider;

    public ServiceFactory(Provider2<InfoProvider> provider, Provider2<ExecutorService2> provider2, Provider2<Context> provider3) {
        this.infoProvider = provider;
        this.executorService = provider2;
        this.contextProvider = provider3;
    }

    @Override
    public final Object get() {
        InfoProvider provider = this.infoProvider.get();
        ExecutorService2 service = this.executorService.get();
        Context context = this.contextProvider.get();
        return new XwProvider(provider, service, context);
    }
}
