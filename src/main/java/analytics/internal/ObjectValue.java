/*
 * Plain property-bag object of the interpreter, keyed by string in an unordered HashMap. Missing
 * keys read as UNDEFINED, and setting null removes a key. Equality and hashing compare the whole
 * property map, so two objects with equal entries are equal. Its JS string form is always "[object
 * Object]", while the Java toString and the "toString" method give a brace listing of the entries.
 */
package analytics.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ObjectValue implements JsValue, JsFunction {
    final Map<String, JsValue> properties = new HashMap<>();

    @Override
    public final JsValue copy() {
        ObjectValue copy = new ObjectValue();
        for (Map.Entry entry : this.properties.entrySet()) {
            Map<String, JsValue> map;
            String key;
            JsValue value;
            // Function values are shared, not copied. Because ObjectValue and AbstractJsObject
            // both implement JsFunction, nested objects are also shared by reference, and only
            // other values are copied through their own copy().
            if (entry.getValue() instanceof JsFunction) {
                map = copy.properties;
                key = (String) entry.getKey();
                value = (JsValue) entry.getValue();
            } else {
                map = copy.properties;
                key = (String) entry.getKey();
                value = ((JsValue) entry.getValue()).copy();
            }
            map.put(key, value);
        }
        return copy;
    }

    @Override
    public final boolean hasProperty(String name) {
        return this.properties.containsKey(name);
    }

    public final List<String> getKeys() {
        // Returns a new list, so callers can change it without touching the map; its order follows
        // the HashMap and is unspecified.
        return new ArrayList<>(this.properties.keySet());
    }

    @Override
    public final JsValue getProperty(String name) {
        if (this.properties.containsKey(name)) {
            return this.properties.get(name);
        }
        return UNDEFINED;
    }

    @Override
    public final void setProperty(String name, JsValue value) {
        if (value == null) {
            this.properties.remove(name);
        } else {
            this.properties.put(name, value);
        }
    }

    @Override
    public final Double toNumber() {
        return Double.valueOf(Double.NaN);
    }

    @Override
    public final String toJsString() {
        return "[object Object]";
    }

    @Override
    public final Boolean toBoolean() {
        return Boolean.valueOf(true);
    }

    @Override
    public final Iterator<JsValue> iterator() {
        return JsUtils.mapIterator(this.properties);
    }

    @Override
    public JsValue callMethod(String methodName, VariableScope callingScope, List<JsValue> args) {
        if ("toString".equals(methodName)) {
            // Uses the Java toString below rather than toJsString, so the result lists the
            // entries.
            return new StringValue(toString());
        }
        return JsUtils.invokeMember(this, new StringValue(methodName), callingScope, args);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ObjectValue)) {
            return false;
        }
        return this.properties.equals(((ObjectValue) other).properties);
    }

    @Override
    public final int hashCode() {
        return this.properties.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("{");
        if (!this.properties.isEmpty()) {
            for (String key : this.properties.keySet()) {
                sb.append(String.format("%s: %s,", key, this.properties.get(key)));
            }
            // Each entry ends with a comma, so the last comma is removed: key a with a value
            // printing as 1 gives "{a: 1}", and an empty map gives "{}".
            sb.deleteCharAt(sb.lastIndexOf(","));
        }
        return sb.append("}").toString();
    }
}
