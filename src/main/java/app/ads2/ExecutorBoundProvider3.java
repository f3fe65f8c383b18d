/*
 * Builds a new EventReportingContext on each get, taking the request params and the executor from
 * their providers at that moment.
 */
package app.ads2;

import java.util.concurrent.Executor;

public final class ExecutorBoundProvider3 implements Provider3
{

    private final Provider2<AdRequestParams3> zdProvider;
    private final Provider2<Executor> executorProvider;

    public ExecutorBoundProvider3(Provider2<AdRequestParams3> zdProvider, Provider2<Executor> executorProvider){
        this.zdProvider = zdProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        return new EventReportingContext(zdProvider.get(), executorProvider.get());
    }
}
