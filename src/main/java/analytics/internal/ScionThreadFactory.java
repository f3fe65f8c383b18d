/*
 * Thread factory that delegates to the default factory and names every thread ScionFrontendApi;
 * the manager argument is not kept.
 */
package analytics.internal;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class ScionThreadFactory implements ThreadFactory {
    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    ScionThreadFactory(AnalyticsManager manager) {
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = this.defaultFactory.newThread(runnable);
        thread.setName("ScionFrontendApi");
        return thread;
    }
}
