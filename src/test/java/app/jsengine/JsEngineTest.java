/*
 * Runs scripts through JsEngine, with RhinoWebView as the WebView shadow, and collects outcomes in
 * Outcome. One test asks for a function the script does not define, then calls a closed engine.
 * Each must report through onError.
 */
package app.jsengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalmera.rubbit.RhinoWebView;
import com.dalmera.rubbit.StubServerRule;

import org.robolectric.RuntimeEnvironment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.jsbridge.JsCallback;

/**
 * The WebView script engine: a site's function is called through the page's evaluateJavascript
 * (run by the WebView stand-in RhinoWebView).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RhinoWebView.class)
public class JsEngineTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    // Shaped like a site's throttling ("n") function.
    private static final String N_SCRIPT =
            "var Rb={rv:function(a){a.reverse()}};nfn=function(a){var b=a.split('');Rb.rv(b);return b.join('')+'_n'};";

    /**
     * Keeps the last result or error. The assertions read it right after execute returns, so these
     * tests expect the callback to have run by then.
     */
    private static final class Outcome implements JsCallback {
        String result;
        String error;

        @Override
        public void onResult(String result) {
            this.result = result;
        }

        @Override
        public void onError(String error) {
            this.error = error;
        }
    }

    @Test
    public void failingScriptAndClosedEngineReportErrors() {
        Outcome thrown = new Outcome();
        new JsEngine(RuntimeEnvironment.getApplication()).execute(N_SCRIPT, thrown, "nosuch", new Object[]{"abc"});
        assertNull(thrown.result);
        assertTrue(thrown.error, thrown.error.contains("nosuch"));

        JsEngine engine = new JsEngine(RuntimeEnvironment.getApplication());
        // close comes before any execute, so the only call this engine gets is made while it is
        // closed.
        engine.close();
        Outcome closed = new Outcome();
        engine.execute(N_SCRIPT, closed, "nfn", new Object[]{"abc"});
        assertEquals("The engine is closed", closed.error);
    }
}
