/*
 * Common contract for interpreter values: method calls, copying, iteration, and conversion to
 * boolean, string and number. It also holds shared constants for the literal values and for the
 * break, continue and return markers.
 */
package analytics.internal;

import java.util.Iterator;
import java.util.List;

public interface JsValue {
    public static final JsValue BREAK = new NamedValue("break");
    public static final JsValue CONTINUE = new NamedValue("continue");
    public static final JsValue EMPTY = new StringValue("");
    public static final JsValue FALSE = new BooleanValue(Boolean.valueOf(false));
    public static final JsValue NULL = new NullValue();
    public static final JsValue RETURN = new NamedValue("return");
    public static final JsValue TRUE = new BooleanValue(Boolean.valueOf(true));
    public static final JsValue UNDEFINED = new UndefinedValue();

    JsValue callMethod(String methodName, VariableScope scope, List<JsValue> arguments);

    /**
     * Implementations differ here: AbstractJsObject returns itself, while ObjectValue builds a new
     * map and copies its non-function properties.
     */
    JsValue copy();

    Iterator<JsValue> iterator();

    Boolean toBoolean();

    String toJsString();

    Double toNumber();
}
