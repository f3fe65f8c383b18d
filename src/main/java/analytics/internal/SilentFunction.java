/*
 * Callable script object named "silent"; any call ignores its scope and arguments and returns the
 * object itself.
 */
package analytics.internal;

import java.util.List;

final class SilentFunction extends AbstractJsObject {
    SilentFunction(InternalLogger logger, String name) {
        super("silent");
    }

    @Override
    public final JsValue call(VariableScope scope, List<JsValue> list) {
        return this;
    }
}
