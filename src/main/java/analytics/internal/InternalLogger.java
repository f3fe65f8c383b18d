/*
 * Builds a script object named internal.logger whose log, silent.log and unmonitored.log functions
 * all write to one LogSink. They differ only in the silent and monitored flags they pass:
 * false/true, true/true and false/false. Calling the object itself does nothing and yields
 * undefined.
 */
package analytics.internal;

import java.util.List;

public final class InternalLogger extends AbstractJsObject {
    private final LogSink logger;

    public InternalLogger(LogSink logSink) {
        super("internal.logger");
        logger = logSink;
        properties.put("log", new LogFunction(this, false, true));
        properties.put("silent", new SilentFunction(this, "silent"));
        ((AbstractJsObject) properties.get("silent")).setProperty("log", new LogFunction(this, true, true));
        properties.put("unmonitored", new UnmonitoredFunction(this, "unmonitored"));
        ((AbstractJsObject) properties.get("unmonitored")).setProperty("log", new LogFunction(this, false, false));
    }

    /**
     * Static accessor that LogFunction uses to reach the sink.
     */
    static LogSink getLogger(InternalLogger internalLogger) {
        return internalLogger.logger;
    }

    @Override
    public final JsValue call(VariableScope env, List<JsValue> args) {
        return JsValue.UNDEFINED;
    }
}
