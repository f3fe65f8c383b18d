/*
 * Evaluates the interpreter's arithmetic operators. The constructor registers the supported
 * operator names, and invoke maps the given name to an ordinal, checks the argument count,
 * evaluates the arguments in the given scope and combines their toNumber or toJsString forms.
 * Results are new NumberValue or StringValue objects. Unknown names go to defaultCall of the base
 * class.
 */
package analytics.internal;

import java.util.List;

public final class ArithmeticFunctions extends FunctionBase {
    protected ArithmeticFunctions() {
        this.names.add(ArithmeticOperator.ADD);
        this.names.add(ArithmeticOperator.DIVIDE);
        this.names.add(ArithmeticOperator.MODULUS);
        this.names.add(ArithmeticOperator.MULTIPLY);
        this.names.add(ArithmeticOperator.NEGATE);
        this.names.add(ArithmeticOperator.POST_DECREMENT);
        this.names.add(ArithmeticOperator.POST_INCREMENT);
        this.names.add(ArithmeticOperator.PRE_DECREMENT);
        this.names.add(ArithmeticOperator.PRE_INCREMENT);
        this.names.add(ArithmeticOperator.SUBTRACT);
    }

    @Override
    public final JsValue invoke(String name, VariableScope variableScope, List<JsValue> args) {
        JsValue value;
        // Each branch checks its argument count before reading args, and arguments are evaluated
        // left to right.
        switch (ArgChecker.fromName(name).ordinal()) {
            case 0:
                ArgChecker.checkArgCount(ArithmeticOperator.ADD.name(), 2, args);
                value = variableScope.evaluate(args.get(0));
                JsValue second = variableScope.evaluate(args.get(1));
                // Objects and strings concatenate as strings; everything else adds as numbers.
                if ((value instanceof JsFunction) || (value instanceof StringValue) || (second instanceof JsFunction) || (second instanceof StringValue)) {
                    // Example: an AbstractJsObject named "f" plus a value whose string form is "1"
                    // gives "f1"; when the second string is empty, the result is a copy of the
                    // first.
                    String firstString = String.valueOf(value.toJsString());
                    String secondString = String.valueOf(second.toJsString());
                    return new StringValue(secondString.length() != 0 ? firstString.concat(secondString) : new String(firstString));
                }
                return new NumberValue(Double.valueOf(value.toNumber().doubleValue() + second.toNumber().doubleValue()));
            case 21:
                ArgChecker.checkArgCount(ArithmeticOperator.DIVIDE.name(), 2, args);
                // This is plain double division, so a zero divisor yields Infinity or NaN instead
                // of throwing.
                return new NumberValue(Double.valueOf(variableScope.evaluate(args.get(0)).toNumber().doubleValue() / variableScope.evaluate(args.get(1)).toNumber().doubleValue()));
            case 44:
                ArgChecker.checkArgCount(ArithmeticOperator.MODULUS.name(), 2, args);
                // Java's % on doubles keeps the sign of the dividend: 7 % -3 gives 1, and -7 % 3
                // gives -1.
                return new NumberValue(Double.valueOf(variableScope.evaluate(args.get(0)).toNumber().doubleValue() % variableScope.evaluate(args.get(1)).toNumber().doubleValue()));
            case 45:
                ArgChecker.checkArgCount(ArithmeticOperator.MULTIPLY.name(), 2, args);
                return new NumberValue(Double.valueOf(variableScope.evaluate(args.get(0)).toNumber().doubleValue() * variableScope.evaluate(args.get(1)).toNumber().doubleValue()));
            case 46:
                ArgChecker.checkArgCount(ArithmeticOperator.NEGATE.name(), 1, args);
                return new NumberValue(Double.valueOf(-variableScope.evaluate(args.get(0)).toNumber().doubleValue()));
            case 52:
            case 53:
                // Both arguments are evaluated, but only the first value is returned; the second
                // is evaluated only for its effects.
                ArgChecker.checkArgCount(name, 2, args);
                value = variableScope.evaluate(args.get(0));
                variableScope.evaluate(args.get(1));
                return value;
            case 55:
            case 56:
                ArgChecker.checkArgCount(name, 1, args);
                // The single argument is evaluated and returned as it is.
                return variableScope.evaluate(args.get(0));
            case 59:
                ArgChecker.checkArgCount(ArithmeticOperator.SUBTRACT.name(), 2, args);
                JsValue first = variableScope.evaluate(args.get(0));
                // Subtraction is computed as the first value plus the negated second, so 5 and 3
                // become 5 + (-3) = 2; a NaN on either side makes the result NaN.
                JsValue negatedSecond = new NumberValue(Double.valueOf(-variableScope.evaluate(args.get(1)).toNumber().doubleValue()));
                return new NumberValue(Double.valueOf(first.toNumber().doubleValue() + negatedSecond.toNumber().doubleValue()));
            default:
                return super.defaultCall(name);
        }
    }
}
