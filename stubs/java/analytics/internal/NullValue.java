// Stand-in for the analytics SDK's script null value.
package analytics.internal;

import java.util.Iterator;
import java.util.List;

public final class NullValue implements JsValue {
    @Override
    public final JsValue copy() {
        return this;
    }

    @Override
    public final Double toNumber() {
        return Double.valueOf(0.0d);
    }

    @Override
    public final String toJsString() {
        return "null";
    }

    @Override
    public final Boolean toBoolean() {
        return Boolean.FALSE;
    }

    @Override
    public final Iterator<JsValue> iterator() {
        return null;
    }

    @Override
    public final JsValue callMethod(String methodName, VariableScope scope, List<JsValue> arguments) {
        throw new IllegalStateException(String.format("null.%s is not a function.", methodName));
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof NullValue;
    }

    @Override
    public final int hashCode() {
        return 1;
    }
}
