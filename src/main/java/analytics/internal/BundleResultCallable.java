/*
 * Defers building an EventLoggerFunction from the source's transaction until call() runs, so each
 * call creates a new instance.
 */
package analytics.internal;

import java.util.concurrent.Callable;

public final class BundleResultCallable implements Callable {
    public final PropertySource source;

    public BundleResultCallable(PropertySource source) {
        this.source = source;
    }

    @Override 
    public final Object call() {
        return new EventLoggerFunction(this.source.transaction);
    }
}
