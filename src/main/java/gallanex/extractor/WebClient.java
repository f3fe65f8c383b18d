package gallanex.extractor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalmera.extractorlibstatic.ExtractorLibInitiator;

import java.util.List;

import app.extractor.HttpUtils;
import app.util2.AppUtils.JsonUtils;

import com.dalmera.extractorlibstatic.net.HttpHeader;

/**
 * Loads pages that a browser check may stand in front of: first as a plain request, then, when
 * the answer doesn't pass the caller's validator, in a WebView, reading the page back until it
 * passes or 20 seconds go by. The WebView needs the overlay permission; without it popupBlocked
 * is set and nothing more is tried.
 */
public class WebClient {
    private static final long TIMEOUT_MS = 20000;
    private static final long POLL_MS = 1000;

    public boolean popupBlocked;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public WebClient(Context context) {
        this.context = context;
    }

    public interface Validator {
        boolean validate(String text);
    }

    public String load(Context context, String url, Validator validator) {
        return loadWithReferer(context, url, null, validator);
    }

    /**
     * Null when neither way gives a page the validator accepts.
     */
    public String loadWithReferer(Context context, String url, String referer, Validator validator) {
        List<HttpHeader> headers = HttpUtils.createDefaultHeaders(referer);
        String text = HttpUtils.getWithCookies(context, url, headers);
        if (validator.validate(text)) {
            return text;
        }
        if (!ExtractorLibInitiator.getCommunicator().checkFloatPermission(context)) {
            popupBlocked = true;
            return null;
        }
        popupBlocked = false;
        return loadInWebView(url, referer, validator);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private String loadInWebView(String url, String referer, Validator validator) {
        final String[] page = new String[1];
        final WebView[] webView = new WebView[1];
        handler.post(() -> {
            webView[0] = new WebView(this.context);
            webView[0].getSettings().setJavaScriptEnabled(true);
            webView[0].setWebViewClient(new WebViewClient());
            if (referer == null) {
                webView[0].loadUrl(url);
            } else {
                webView[0].loadUrl(url, java.util.Collections.singletonMap("Referer", referer));
            }
        });
        long waited = 0;
        String accepted = null;
        while (accepted == null && waited < TIMEOUT_MS) {
            try {
                Thread.sleep(POLL_MS);
            } catch (InterruptedException e) {
                break;
            }
            waited += POLL_MS;
            handler.post(() -> {
                if (webView[0] != null) {
                    webView[0].evaluateJavascript("document.documentElement.innerText.trim().charAt(0)=='{'"
                                    + "?document.documentElement.innerText:document.documentElement.outerHTML",
                            value -> page[0] = unquote(value));
                }
            });
            String text = page[0];
            if (text != null && validator.validate(text)) {
                accepted = text;
            }
        }
        handler.post(() -> {
            if (webView[0] != null) {
                webView[0].destroy();
            }
        });
        return accepted;
    }

    /**
     * evaluateJavascript hands back a JSON string literal.
     */
    private static String unquote(String value) {
        org.json.JSONArray array = value == null ? null : JsonUtils.parseArray("[" + value + "]");
        Object text = array == null ? null : array.opt(0);
        return text instanceof String ? (String) text : null;
    }
}
