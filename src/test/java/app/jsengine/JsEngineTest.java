package app.jsengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import app.jsbridge.JsCallback;

/**
 * The WebView script engine: a site's function is called through the page's evaluateJavascript.
 * Robolectric's WebView runs no JavaScript, so the shadow below hands what the engine evaluates
 * to Rhino and answers as a WebView does, with the value as JSON.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = JsEngineTest.RhinoWebView.class)
public class JsEngineTest {
    // Shaped like a site's throttling ("n") function.
    private static final String N_SCRIPT =
            "var Rb={rv:function(a){a.reverse()}};nfn=function(a){var b=a.split('');Rb.rv(b);return b.join('')+'_n'};";

    @Implements(WebView.class)
    public static class RhinoWebView extends ShadowWebView {
        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
            cx.setOptimizationLevel(-1);
            try {
                Object value = cx.evaluateString(cx.initStandardObjects(), "JSON.stringify(" + script + ")", "page", 1, null);
                callback.onReceiveValue(org.mozilla.javascript.Context.toString(value));
            } finally {
                org.mozilla.javascript.Context.exit();
            }
        }
    }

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
    public void siteFunctionGivesItsResult() {
        Outcome outcome = new Outcome();
        new JsEngine(RuntimeEnvironment.getApplication()).execute(N_SCRIPT, outcome, "nfn", new Object[]{"abc"});
        assertEquals("cba_n", outcome.result);
        assertNull(outcome.error);
    }

    @Test
    public void failingScriptAndClosedEngineReportErrors() {
        Outcome thrown = new Outcome();
        new JsEngine(RuntimeEnvironment.getApplication()).execute(N_SCRIPT, thrown, "nosuch", new Object[]{"abc"});
        assertNull(thrown.result);
        assertTrue(thrown.error, thrown.error.contains("nosuch"));

        JsEngine engine = new JsEngine(RuntimeEnvironment.getApplication());
        engine.close();
        Outcome closed = new Outcome();
        engine.execute(N_SCRIPT, closed, "nfn", new Object[]{"abc"});
        assertEquals("The engine is closed", closed.error);
    }
}
