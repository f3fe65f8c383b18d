/*
 * Pairs a name with a script value to form a control value that the runtime can pass along but
 * cannot convert or call. Every conversion and every method call throws IllegalStateException, and
 * iteration returns null. Only copy, the two getters, equality and hashing do real work, and all
 * of them rest on the name and the wrapped value.
 */
package analytics.internal;

import java.util.Iterator;
import java.util.List;

public final class NamedValue implements JsValue {
    private final JsValue value;
    private final String name;

    // Not usable: always throws.
    public NamedValue() {
        throw null;
    }

    public NamedValue(String name) {
        // Without a value, the pair holds JsValue.UNDEFINED, so this constructor never leaves the
        // value null.
        this.value = JsValue.UNDEFINED;
        this.name = name;
    }

    public NamedValue(String name, JsValue value) {
        this.value = value;
        this.name = name;
    }

    @Override
    public final JsValue copy() {
        // Copies the wrapped value through its own copy method, while the immutable name string is
        // reused.
        return new NamedValue(this.name, this.value.copy());
    }

    public final JsValue getValue() {
        return this.value;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public final Double toNumber() {
        throw new IllegalStateException("Control is not a double");
    }

    @Override
    public final String toJsString() {
        throw new IllegalStateException("Control is not a String");
    }

    @Override
    public final Boolean toBoolean() {
        throw new IllegalStateException("Control is not a boolean");
    }

    @Override
    public final Iterator<JsValue> iterator() {
        return null;
    }

    @Override
    public final JsValue callMethod(String methodName, VariableScope scope, List<JsValue> arguments) {
        throw new IllegalStateException("Control does not have functions");
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = true;
        if (other != this) {
            result = false;
            if (other instanceof NamedValue) {
                NamedValue otherNamed = (NamedValue) other;
                // Both name and value must match. A null name would throw here, so names are
                // expected to be non-null.
                if (this.name.equals(otherNamed.name)) {
                    if (this.value.equals(otherNamed.value)) {
                        result = true;
                    } else {
                        result = false;
                    }
                } else {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Combines the same two fields that equality checks, so equal pairs hash alike; for
        // example, a name hash of 2 and a value hash of 5 give 67.
        int nameHash = this.name.hashCode();
        nameHash *= 31;
        int valueHash = this.value.hashCode();
        return nameHash + valueHash;
    }
}
