// Stand-in for the analytics SDK's script evaluator.
package analytics.internal;

public interface ExpressionEvaluator {
    JsValue evaluate(VariableScope scope, JsValue value);
}
