// Stand-in for the analytics SDK's script argument helpers.
package analytics.internal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ArgChecker {
    static ArithmeticOperator fromName(String name) {
        return ArithmeticOperator.valueOf(name);
    }

    static void checkArgCount(String name, int count, List<JsValue> args) {
        if (args.size() != count) {
            throw new IllegalArgumentException(String.format("%s requires %s parameters found %s", name, count, args.size()));
        }
    }

    static double checkNumber(Double value) {
        if (value == null || Double.isNaN(value.doubleValue()) || Double.isInfinite(value.doubleValue())) {
            throw new IllegalArgumentException("Not a finite number");
        }
        return value.doubleValue();
    }

    static int toInt(Double value) {
        return (int) checkNumber(value);
    }

    static Object toObject(JsValue value) {
        if (value instanceof StringValue) {
            return value.toJsString();
        }
        if (value instanceof NumberValue) {
            return value.toNumber();
        }
        if (value instanceof BooleanValue) {
            return value.toBoolean();
        }
        if (value instanceof ObjectValue) {
            return toMap((ObjectValue) value);
        }
        return null;
    }

    static Map<String, Object> toMap(ObjectValue value) {
        Map<String, Object> map = new HashMap<>();
        for (String key : value.getKeys()) {
            map.put(key, toObject(value.getProperty(key)));
        }
        return map;
    }
}
