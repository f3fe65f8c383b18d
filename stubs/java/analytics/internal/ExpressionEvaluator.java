// Stand-in for the analytics SDK's script evaluator (not in the first commit).
package analytics.internal;

public interface ExpressionEvaluator {
    JsValue evaluate(VariableScope scope, JsValue value);
}
