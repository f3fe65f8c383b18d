/*
 * Holds a settings callback and an optional AdWebView, and builds executor bindings from them.
 * Listeners run on the main executor. The destroyer runs on whatever executor the caller passes
 * in.
 */
package app.ads2;

import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public class AdViewHelper {
    private final SettingsCallback config;
    private final AdWebView webViewHolder;

    public AdViewHelper(SettingsCallback settingsCallback) {
        // With this constructor the web view holder is null, so both view getters return null.
        this(settingsCallback, null);
    }

    public AdViewHelper(SettingsCallback settingsCallback, AdWebView adWebView) {
        this.config = settingsCallback;
        this.webViewHolder = adWebView;
    }

    public Set<ExecutorBinding<Item>> createListeners(AdEventListener adEventListener) {
        // Collections.singleton gives an immutable one-element set. Callers can't add further
        // bindings to it.
        return Collections.singleton(ExecutorBinding.of(adEventListener, ThreadPools.mainExecutor));
    }

    public final AdWebView getWebViewHolder() {
        return this.webViewHolder;
    }

    public final SettingsCallback getConfig() {
        return this.config;
    }

    /**
     * Returns null when no holder was supplied. Otherwise it delegates to the holder's getWebView.
     */
    public final View getWebView() {
        AdWebView adWebView = this.webViewHolder;
        if (adWebView != null) {
            return adWebView.getWebView();
        }
        return null;
    }

    /**
     * The holder passed to WebViewDestroyer may be null when the one-argument constructor was
     * used.
     */
    public final ExecutorBinding<Destroyable> createWebViewProvider(Executor executor) {
        return new ExecutorBinding<>(new WebViewDestroyer(this.webViewHolder), executor);
    }

    /**
     * Gives the same result as getWebView, with the null test inverted.
     */
    public final View getNullableWebView() {
        AdWebView adWebView = this.webViewHolder;
        if (adWebView == null) {
            return null;
        }
        return adWebView.getWebView();
    }

    /**
     * Hooks the rewarded ad's listener up to the page in adView. This code holds neither the
     * page message that carries the reward nor its handler, so nothing is registered.
     */
    public static void attach(AdWebView adView, AdEventTarget target) {
    }
}
