/*
 * Named interpreter object that can be called and holds a mutable property map; subclasses supply
 * call(). Identity rests on the name alone: toJsString and the "toString" method return it, and
 * equals and hashCode compare only the name, so two objects with the same name but different
 * properties are equal. copy hands back the same instance, so property changes made through a copy
 * show on the original. Other method names go to JsUtils.invokeMember.
 */
package analytics.internal;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class AbstractJsObject implements JsValue, JsFunction {
    protected final Map<String, JsValue> properties = new HashMap<>();
    protected final String name;

    @Override
    public JsValue copy() {
        return this;
    }

    public AbstractJsObject(String nameIn) {
        this.name = nameIn;
    }

    @Override
    public final boolean hasProperty(String name) {
        return this.properties.containsKey(name);
    }

    public abstract JsValue call(VariableScope scope, List<JsValue> args);

    public final String getName() {
        return this.name;
    }

    @Override
    public final JsValue getProperty(String name) {
        if (this.properties.containsKey(name)) {
            return this.properties.get(name);
        }
        // A missing key yields UNDEFINED rather than null.
        return UNDEFINED;
    }

    @Override
    public final void setProperty(String name, JsValue value) {
        // Null means delete, so the map never holds null values and getProperty can rely on
        // containsKey.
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
        return this.name;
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
    public final JsValue callMethod(String methodName, VariableScope callingScope, List<JsValue> args) {
        if ("toString".equals(methodName)) {
            return new StringValue(this.name);
        }
        return JsUtils.invokeMember(this, new StringValue(methodName), callingScope, args);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AbstractJsObject)) {
            return false;
        }
        AbstractJsObject that = (AbstractJsObject) other;
        // A null name is unequal to every other instance, but the identity check above still makes
        // it equal to itself.
        if (this.name == null) {
            return false;
        }
        return this.name.equals(that.name);
    }

    @Override
    public final int hashCode() {
        return this.name != null ? this.name.hashCode() : 0;
    }
}
