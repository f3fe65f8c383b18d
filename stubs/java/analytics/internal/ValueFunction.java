// Stand-in for the analytics SDK's scope binder type.
package analytics.internal;

interface ValueFunction {
    VariableScope apply(JsValue value);
}
