/*
 * Routes WebView navigation, page-load, HTTP authentication and resource-request events to a
 * WebViewListener. Navigation is overridden whenever the listener's shouldOverrideUrl returns
 * true; otherwise the default decision applies. Each intercepted request takes one of three paths:
 * data URLs are wrapped in a generated HTML page, URLs the listener reports as blocked get an
 * empty response, and the rest load normally. HTTP authentication shows a dialog whose buttons
 * either proceed with the handler or cancel it.
 */
package app.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.webkit.HttpAuthHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalmera.rubbit.R;

import java.io.ByteArrayInputStream;

import app.resources.InputDialog;
import app.resources.DialogAction;

import app.util2.Logger2;

public class BrowserViewClient extends WebViewClient {
    private BrowserViewClient.WebViewListener listener;

    public BrowserViewClient(BrowserViewClient.WebViewListener listener) {
        this.listener = listener;
    }

    /**
     * Both fields are trimmed, so leading or trailing spaces typed in a username or password are
     * never sent.
     */
    private static void proceedWithCredentials(HttpAuthHandler handler, EditText userField,
                                               EditText passwordField, InputDialog dialog,
                                               DialogAction action) {
        String username = userField.getText().toString().trim();
        String password = passwordField.getText().toString().trim();
        handler.proceed(username, password);
        Logger2.log("RubbbitWebViewClient", "Request Login");
    }

    /**
     * The dialog and action arguments are unused; they only match the builder's callback shape.
     */
    private static void cancelAuth(HttpAuthHandler handler, InputDialog dialog,
                            DialogAction action) {
        handler.cancel();
    }

    /**
     * Both shouldOverrideUrlLoading overloads go through here, so the listener sees a plain URL
     * string from either API level.
     */
    private boolean handleUrl(WebView webview, String url){
        return listener.shouldOverrideUrl(url);
    }

    // for Android 21+
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, WebResourceRequest request) {
        String url = request.getUrl().toString();
        // The || short-circuits, so super is consulted only when the listener declines.
        return handleUrl(webview, url) || super.shouldOverrideUrlLoading(webview, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        return handleUrl(webview, url) || super.shouldOverrideUrlLoading(webview, url);
    }

    @Override
    public void onPageFinished(WebView webview, String url) {
        super.onPageFinished(webview, url);
        listener.onPageFinished2(url);
    }

    @Override
    public void onPageStarted(WebView webview, String url, Bitmap bitmap) {
        super.onPageStarted(webview, url, bitmap);
        listener.onPageStarted2(url);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webview, final HttpAuthHandler handler,
                                          String host, String realm) {
        // The dialog needs a context; when the listener has none, nothing is shown.
        Context context = listener.getContext();
        if (context != null) {

            InputDialog.DialogBuilder builder = new InputDialog.DialogBuilder(context);

            EditText userInput = new EditText(context);
            EditText passwordInput = new EditText(context);

            LinearLayout dialogLayout = new LinearLayout(context);
            dialogLayout.setOrientation(LinearLayout.VERTICAL);
            dialogLayout.addView(userInput);
            dialogLayout.addView(passwordInput);

            userInput.setHint(context.getString(R.string.ii));
            userInput.setSingleLine();

            // The password input class together with PasswordTransformationMethod keeps the typed
            // text masked.
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordInput.setSingleLine();
            passwordInput.setTransformationMethod(new PasswordTransformationMethod());
            passwordInput.setHint(context.getString(R.string.ih));

            builder.setTitle(R.string.qo);
            builder.setCustomView(dialogLayout, true);
            builder.setCancelable(true);
            builder.setPositiveText(context.getString(R.string.qh));
            builder.setNegativeText(context.getString(R.string.cg));
            // Both buttons capture the same handler, so whichever is pressed decides the request;
            // the positive button reads the fields only when it is tapped.
            builder.setOnPositive((dialog, action) -> proceedWithCredentials(handler, userInput, passwordInput, dialog, action));
            builder.setOnNegative((dialog, action) -> cancelAuth(handler, dialog, action));
            builder.show();
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();

        // A data URL is not fetched: it is HTML-escaped into the src of an img inside a dark page
        // sized to the device width, so it displays as a standalone image.
        if (URLUtil.isDataUrl(url)) {
            String data = "<html><head><meta name=\"viewport\"content=\"width=device-width, minimum-scale=0.1\"></head><body style=\"margin: 0px; background: #0e0e0e;\"><img style=\"-webkit-user-select: none;max-width: 100%;margin: auto;\"src=\"" + TextUtils.htmlEncode(url) + "\"></body></html>";
            return new WebResourceResponse("text/html", "utf-8", new ByteArrayInputStream(data.getBytes()));
        }

        // The full URL is passed here, not just its host.
        boolean blocked = listener.isBlocked(url);
        if(!blocked){
            // Returning super's result lets WebView load the resource normally.
            return super.shouldInterceptRequest(view, request);
        }

        // Blocked requests get a zero-length text/plain body instead of a network load.
        return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes()));
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The older URL-string overload, with the same three-way logic as the request-based one
        // above.
        if (URLUtil.isDataUrl(url)) {
            String data = "<html><head><meta name=\"viewport\"content=\"width=device-width, minimum-scale=0.1\"></head><body style=\"margin: 0px; background: #0e0e0e;\"><img style=\"-webkit-user-select: none;max-width: 100%;margin: auto;\"src=\"" + TextUtils.htmlEncode(url) + "\"></body></html>";
            return new WebResourceResponse("text/html", "utf-8", new ByteArrayInputStream(data.getBytes()));
        }

        boolean blocked = listener.isBlocked(url);
        if(!blocked){
            return super.shouldInterceptRequest(view, url);
        }

        return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes()));
    }

    public interface WebViewListener {
        boolean shouldOverrideUrl(String url);

        void onPageStarted2(String url);

        void onPageFinished2(String url);

        Context getContext();

        boolean isBlocked(String host);
    }
}
