package analytics.internal;

import java.util.concurrent.Callable;

public final class BundleResultCallable implements Callable {
    public final PropertySource source;

    public BundleResultCallable(PropertySource source) {
        this.source = source;
    }

    @Override 
    public final Object call() {
        PropertySource source = this.source;
        EventLoggerFunction eventLogger = new EventLoggerFunction(source.transaction);
        return eventLogger;
    }
}
