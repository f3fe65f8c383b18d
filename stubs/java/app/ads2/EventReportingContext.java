package app.ads2;

import java.util.Map;
import java.util.concurrent.Executor;

// Stand-in for the ad SDK's CSI event logger: starts event builders from the reporter's common parameters and sends them on its executor.
public final class EventReportingContext {
    final Map<String, String> defaultParams;
    final Executor executor;
    final AdRequestParams3 reporter;

    public EventReportingContext(AdRequestParams3 reporter, Executor executor) {
        this.reporter = reporter;
        this.executor = executor;
        this.defaultParams = reporter.getConcurrentParams();
    }

    public final EventParamsBuilder createBuilder() {
        return new EventParamsBuilder(this).copyDefaults();
    }
}
