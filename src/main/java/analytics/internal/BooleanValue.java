/*
 * Wraps a Java boolean as a script value and supplies the conversions the runtime asks of it: to
 * number, to string and to boolean. The only method a script can invoke on it is toString, and
 * equality and hashing depend on the wrapped flag alone.
 */
package analytics.internal;

import java.util.Iterator;
import java.util.List;

public final class BooleanValue implements JsValue {
    private final boolean value;

    public BooleanValue(Boolean value) {
        // A null Boolean is taken as false, so new BooleanValue(null) equals new
        // BooleanValue(false).
        this.value = value == null ? false : value.booleanValue();
    }

    @Override
    public final JsValue copy() {
        return new BooleanValue(this.value);
    }

    @Override
    public final Double toNumber() {
        double num;
        // Follows script numeric conversion: true becomes 1.0 and false becomes 0.0.
        if (!this.value) {
            num = 0.0d;
        } else {
            num = 1.0d;
        }
        return num;
    }

    @Override
    public final String toJsString() {
        return Boolean.toString(Boolean.valueOf(this.value));
    }

    @Override
    public final Boolean toBoolean() {
        return this.value;
    }

    @Override
    public final Iterator<JsValue> iterator() {
        // Booleans offer no iteration; this returns null rather than an empty iterator, so callers
        // have to check before looping.
        return null;
    }

    @Override
    public final JsValue callMethod(String methodName, VariableScope scope, List<JsValue> arguments) {
        // toString is the only supported method and yields a StringValue of "true" or "false".
        if ("toString".equals(methodName)) {
            return new StringValue(Boolean.toString(Boolean.valueOf(this.value)));
        }
        // Any other name throws; for example, calling foo on a true value fails with "true.foo is
        // not a function."
        throw new IllegalArgumentException(String.format("%s.%s is not a function.", Boolean.toString(Boolean.valueOf(this.value)), methodName));
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = true;
        // Equal only to itself or to another BooleanValue with the same flag; other value types
        // never compare equal, even when they convert to the same boolean.
        if (this != other) {
            result = false;
            if (other instanceof BooleanValue) {
                BooleanValue otherValue = (BooleanValue) other;
                if (this.value == otherValue.value) {
                    result = true;
                } else {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Hashes the flag itself, so equal values give equal hashes.
        return Boolean.valueOf(this.value).hashCode();
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
