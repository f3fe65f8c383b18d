/*
 * Keeps name-to-JsValue bindings in a chain of scopes linked through parent. Reads and assignments
 * walk up the chain, while putValue and defineConstant touch only the current scope, and a name
 * listed in constants can no longer be changed in that scope. Evaluation is delegated to the
 * evaluator that all scopes in a chain share.
 */
package analytics.internal;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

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
     * Evaluates each element in iterator order and stops at the first NamedValue result. Otherwise
     * it returns the last result, or UNDEFINED for an empty sequence.
     */
    public final JsValue evaluateChain(PermissionChecks permissionChecks) {
        JsValue jsValue = JsValue.UNDEFINED;
        Iterator<Integer> iterator = permissionChecks.indexIterator();
        while (iterator.hasNext()) {
            int index = iterator.next();
            jsValue = this.evaluator.evaluate(this, permissionChecks.elementAt(index));
            if (jsValue instanceof NamedValue) {
                return jsValue;
            }
        }
        return jsValue;
    }

    public final JsValue lookup(String name) {
        if (values.containsKey(name)) {
            return values.get(name);
        }
        if (parent != null) {
            return parent.lookup(name);
        }
        // An unbound name throws only after every ancestor has been checked.
        throw new IllegalArgumentException(String.format("%s is not defined", new Object[]{name}));
    }

    /**
     * Redefining a constant has no effect, since putValue skips names already in constants.
     */
    public final void defineConstant(String name, JsValue jsValue) {
        putValue(name, jsValue);
        constants.put(name, Boolean.valueOf(true));
    }

    /**
     * Null removes the local binding, so an ancestor's binding of the same name becomes visible
     * again through lookup.
     */
    public final void putValue(String name, JsValue jsValue) {
        if (!constants.containsKey(name)) {
            if (jsValue == null) {
                values.remove(name);
            } else {
                values.put(name, jsValue);
            }
        }
    }

    public final void assignValue(String name, JsValue jsValue) {
        // For example, if the parent holds x and the child has no local x, then x = 2 updates the
        // parent. A name that no scope defines is created locally instead.
        if (!values.containsKey(name) && parent != null && parent.isDefined(name)) {
            parent.assignValue(name, jsValue);
        } else if (!constants.containsKey(name)) {
            if (jsValue == null) {
                values.remove(name);
            } else {
                values.put(name, jsValue);
            }
        }
    }

    public final boolean isDefined(String name) {
        if (values.containsKey(name)) {
            return true;
        }
        if (parent != null) {
            return parent.isDefined(name);
        }
        return false;
    }
}
