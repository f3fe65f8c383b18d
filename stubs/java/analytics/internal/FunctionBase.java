// Stand-in for the analytics SDK's base of script operator groups.
package analytics.internal;

import java.util.ArrayList;
import java.util.List;

abstract class FunctionBase {
    protected final List<ArithmeticOperator> names = new ArrayList<>();

    public abstract JsValue invoke(String name, VariableScope variableScope, List<JsValue> args);

    protected final JsValue defaultCall(String name) {
        throw new IllegalArgumentException(String.format("%s is not supported", name));
    }
}
