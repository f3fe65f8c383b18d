// Stand-in for the analytics SDK's scope binder type (not in the first commit).
package analytics.internal;

interface ValueFunction {
    VariableScope apply(JsValue value);
}
