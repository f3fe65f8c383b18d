/*
 * Evaluates JavaScript with Rhino on the calling thread, in a fresh standard scope for each call.
 * evaluateFunction runs the script to define its globals, calls the named function and converts
 * the result with Context.jsToJava. evaluateVariable runs the script and returns the raw value of
 * the first name. Both exit the Context in finally. Any exception is printed, and the method then
 * returns null.
 */
package scripting;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class ScriptEvaluator {

    public static Object evaluateFunction(final String script, final String functionName, Object[] args, Class<?> convertClass) {

        Context cx = Context.enter();
        // Level -1 selects Rhino's interpreter, which runs without generating Java bytecode.
        cx.setOptimizationLevel(-1);
        try {
            ScriptableObject scope = cx.initStandardObjects();


            cx.evaluateString(scope, script, "script", 1, null);

            Object funcObj = scope.get(functionName, scope);

            // An undefined name yields Scriptable.NOT_FOUND. That value, or any other
            // non-function, fails this cast, and the caller gets null.
            Function function = (Function) funcObj;

            // The global scope also serves as the function's this object.
            Object result = function.call(cx, scope, scope, args);
            result = Context.jsToJava(result, convertClass);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Context.exit();
        }
        return null;
    }


    public static Object evaluateVariable(final String script, String... varName) {
        Context cx = Context.enter();
        cx.setOptimizationLevel(-1);
        try {
            Scriptable scope = cx.initStandardObjects();
            cx.evaluateString(scope, script, "script", 1, null);
            // Only the first name is used. If no name is given, the script still runs and null is
            // returned.
            if (varName.length <= 0) return null;
            // An undefined name returns Scriptable.NOT_FOUND, not null.
            Object varObj = scope.get(varName[0], scope);
            return varObj;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Context.exit();
        }
        return null;
    }
}
