/*
 * Binds one value to a fixed name. Each apply makes a fresh child of the captured scope, stores
 * the value under propertyName in that child and returns it, rather than writing into the captured
 * scope.
 */
package analytics.internal;

final class PropertyBinder implements ValueFunction {
    private final VariableScope scope;
    private final String propertyName;

    public PropertyBinder(VariableScope scope, String propertyName) {
        this.scope = scope;
        this.propertyName = propertyName;
    }

    @Override
    public final VariableScope apply(JsValue value) {
        VariableScope child = scope.createChild();
        child.putValue(this.propertyName, value);
        return child;
    }
}
