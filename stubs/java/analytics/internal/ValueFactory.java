// Stand-in for the analytics SDK's script value factory: a Java value as a script value.
package analytics.internal;

import java.util.Map;

final class ValueFactory {
    static JsValue create(Object value) {
        if (value == null) {
            return JsValue.NULL;
        }
        if (value instanceof String) {
            return new StringValue((String) value);
        }
        if (value instanceof Number) {
            return new NumberValue(Double.valueOf(((Number) value).doubleValue()));
        }
        if (value instanceof Boolean) {
            return new BooleanValue((Boolean) value);
        }
        if (value instanceof Map) {
            ObjectValue object = new ObjectValue();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                object.setProperty(String.valueOf(entry.getKey()), create(entry.getValue()));
            }
            return object;
        }
        return new StringValue(value.toString());
    }
}
