/*
 * Callable script object named "unmonitored"; any call ignores its scope and arguments and returns
 * the object itself.
 */
package analytics.internal;

import java.util.List;

final class UnmonitoredFunction extends AbstractJsObject {
    UnmonitoredFunction(InternalLogger logger, String name) {
        super("unmonitored");
    }

    @Override
    public final JsValue call(VariableScope scope, List<JsValue> list) {
        return this;
    }
}
