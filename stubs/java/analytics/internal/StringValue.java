// Stand-in for the analytics SDK's script string value.
package analytics.internal;

import java.util.Iterator;
import java.util.List;

public final class StringValue implements JsValue {
    private final String value;

    public StringValue(String value) {
        this.value = value == null ? "" : value;
    }

    static String getValue(StringValue stringValue) {
        return stringValue.value;
    }

    @Override
    public final JsValue copy() {
        return new StringValue(this.value);
    }

    @Override
    public final Double toNumber() {
        if (this.value.isEmpty()) {
            return Double.valueOf(0.0d);
        }
        try {
            return Double.valueOf(this.value);
        } catch (NumberFormatException e) {
            return Double.valueOf(Double.NaN);
        }
    }

    @Override
    public final String toJsString() {
        return this.value;
    }

    @Override
    public final Boolean toBoolean() {
        return Boolean.valueOf(!this.value.isEmpty());
    }

    @Override
    public final Iterator<JsValue> iterator() {
        return new CharIterator(this);
    }

    @Override
    public final JsValue callMethod(String methodName, VariableScope scope, List<JsValue> arguments) {
        if ("toString".equals(methodName)) {
            return this;
        }
        throw new IllegalArgumentException(String.format("%s.%s is not a function.", this.value, methodName));
    }

    @Override
    public final boolean equals(Object other) {
        return other == this || (other instanceof StringValue && this.value.equals(((StringValue) other).value));
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
