package analytics.internal;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A scope chain. Each scope keeps its own bindings and constant flags and defers unknown names to
 * its parent.
 */
public final class VariableScope {
    final Map<String, JsValue> values;
    final Map<String, Boolean> constants;
    public final VariableScope parent;
    final ExpressionEvaluator evaluator;

    public VariableScope(VariableScope parent, ExpressionEvaluator evaluator) {
        this.values = new HashMap();
        this.constants = new HashMap();
        this.parent = parent;
        this.evaluator = evaluator;
    }

    public final VariableScope createChild() {
        return new VariableScope(this, this.evaluator);
    }

    public final JsValue evaluate(JsValue jsValue) {
        return this.evaluator.evaluate(this, jsValue);
    }

    /**
     * Evaluates elements in iterator order and returns the first NamedValue at once. Otherwise it
     * returns the last result, or UNDEFINED when there are no elements.
     */
    public final JsValue evaluateChain(PermissionChecks permissionChecks) {
        JsValue jsValue = JsValue.UNDEFINED;
        Iterator<Integer> iterator = permissionChecks.indexIterator();
        while (iterator.hasNext()) {
            int intValue = iterator.next();
            jsValue = this.evaluator.evaluate(this, permissionChecks.elementAt(intValue));
            if (jsValue instanceof NamedValue) {
                return jsValue;
            }
        }
        return jsValue;
    }

    public final JsValue lookup(String str) {
        if (values.containsKey(str)) {
            return values.get(str);
        }
        if (parent != null) {
            return parent.lookup(str);
        }
        // An unbound name throws instead of yielding UNDEFINED.
        throw new IllegalArgumentException(String.format("%s is not defined", new Object[]{str}));
    }

    /**
     * The value is stored before the name is marked constant. Redefining an existing constant
     * leaves its old value.
     */
    public final void defineConstant(String str, JsValue jsValue) {
        putValue(str, jsValue);
        constants.put(str, Boolean.valueOf(true));
    }

    /**
     * Writes to this scope only and silently skips constants. A null removes the local binding, so
     * lookups fall through to the parent again.
     */
    public final void putValue(String str, JsValue jsValue) {
        if (!constants.containsKey(str)) {
            if (jsValue == null) {
                values.remove(str);
            } else {
                values.put(str, jsValue);
            }
        }
    }

    public final void assignValue(String str, JsValue jsValue) {
        // A name bound only in an ancestor is updated there instead of being shadowed. A constant
        // in that ancestor is left unchanged.
        if (!values.containsKey(str) && parent != null && parent.isDefined(str)) {
            parent.assignValue(str, jsValue);
        } else if (!constants.containsKey(str)) {
            if (jsValue == null) {
                values.remove(str);
            } else {
                values.put(str, jsValue);
            }
        }
    }

    public final boolean isDefined(String str) {
        if (values.containsKey(str)) {
            return true;
        }
        if (parent != null) {
            return parent.isDefined(str);
        }
        return false;
    }
}
