/*
 * Tests ScriptEvaluator's two entry points. evaluateVariable runs a script and reads a global the
 * script defined. evaluateFunction calls a named function with arguments and a result type, and
 * gives null when the function is absent or the script doesn't parse.
 */
package scripting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ScriptEvaluatorTest {
    // Shaped like a site's signature function: a helper object of string steps and one entry
    // function that applies them.
    private static final String SIGNATURE_SCRIPT =
            "var Xy={rv:function(a){a.reverse()},sp:function(a,b){a.splice(0,b)},"
                    + "sw:function(a,b){var c=a[0];a[0]=a[b%a.length];a[b%a.length]=c}};"
                    + "function sig(a){a=a.split('');Xy.sw(a,3);Xy.rv(a,0);Xy.sp(a,2);return a.join('')}";

    @Test
    public void variableIsReadAfterTheScriptRuns() {
        // map doubles each element to 2, 4 and 6, and join('-') turns them into the string
        // compared below.
        Object value = ScriptEvaluator.evaluateVariable("var token = [1, 2, 3].map(function(x){return x * 2}).join('-');", "token");
        assertEquals("2-4-6", value);
    }

    @Test
    public void missingFunctionOrBrokenScriptGivesNull() {
        assertNull(ScriptEvaluator.evaluateFunction(SIGNATURE_SCRIPT, "nosuch", new Object[]{"abc"}, String.class));
        // The script stops mid-expression, so it cannot parse; the call still returns null instead
        // of throwing.
        assertNull(ScriptEvaluator.evaluateFunction("function sig(a){ return a.", "sig", new Object[]{"abc"}, String.class));
    }
}
