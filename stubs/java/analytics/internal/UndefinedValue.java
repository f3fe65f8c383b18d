// Stand-in for the analytics SDK's script undefined value.
package analytics.internal;

import java.util.Iterator;
import java.util.List;

public final class UndefinedValue implements JsValue {
    @Override
    public final JsValue copy() {
        return this;
    }

    @Override
    public final Double toNumber() {
        return Double.valueOf(Double.NaN);
    }

    @Override
    public final String toJsString() {
        return "undefined";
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
        throw new IllegalStateException(String.format("undefined.%s is not a function.", methodName));
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof UndefinedValue;
    }

    @Override
    public final int hashCode() {
        return 0;
    }
}
