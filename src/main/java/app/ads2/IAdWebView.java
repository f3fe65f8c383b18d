/*
 * An event channel that also loads URLs or data, runs JavaScript, swaps its client and reports
 * when it is destroyed.
 */
package app.ads2;

public interface IAdWebView extends EventChannel {
    void evaluateJs(String js);

    void loadUrl(String url);

    void loadData(String data);

    void destroy();

    boolean isDestroyed();

    RegistryApi getWebViewClient();

    void setWebViewClient(Callback3 client);
}
