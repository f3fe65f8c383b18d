/*
 * Owns an ad web view used as a JavaScript engine, held as a future that initializeEngine creates.
 * Evaluation, messages and handler registration are all chained onto that future on the executor.
 * While no engine exists they do nothing, and evaluate yields a null result. destroy hands the
 * future to a destroy callback and drops it, so later calls behave as before initialization until
 * initializeEngine runs again. The public methods are synchronized on the instance, so replacing
 * the future cannot interleave with a call that reads it.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.internal.ads.AdWebViewFactory;
import com.google.android.gms.internal.ads.q0;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.Executor;

import ads.search.ActionHandler;
import ads.search.SignalComponents;

import org.json.JSONObject;

public final class JavascriptEngineHolder {
    /**
     * Null before initializeEngine and after destroy. The methods that use it check it first.
     */
    private ListenableFuture<AdWebView> engineFuture;
    private final Executor executor;
    final EngineEventListener messageHandler;
    private final AdConfig settings;
    private final AdWebViewFactory engineBuilder;
    private final SignalComponents engineConfig;
    private final Context context;
    private final VersionInfo requestInfo;
    private final ResultMessageHandler resultHandler;

    /**
     * Takes its collaborators from the config. The message and result handlers are created here
     * and live as long as the holder.
     */
    JavascriptEngineHolder(JavascriptEngineConfig config) {
        this.context = config.context;
        this.executor = config.executor;
        this.settings = config.settings;
        this.requestInfo = config.versionInfo;
        this.engineConfig = config.signalComponents;
        this.messageHandler = new EngineEventListener();
        this.engineBuilder = config.engineFactory;
        this.resultHandler = new ResultMessageHandler();
    }

    /**
     * Returns an already completed future holding null when no engine exists. Otherwise it passes
     * q0.OooOO0o the engine future, a step that hands the web view, function and args to the
     * result handler, and the executor.
     */
    public final synchronized ListenableFuture<JSONObject> evaluate(String function, JSONObject args) {
        if (this.engineFuture == null) {
            return Futures.immediateFuture(null);
        }
        return q0.OooOO0o(this.engineFuture, adWebView -> this.resultHandler.evaluate(adWebView, function, args), this.executor);
    }

    public final synchronized void destroy() {
        if (this.engineFuture == null) {
            return;
        }
        // The callback is attached before the field is cleared, so the engine that was pending or
        // built still reaches the destroy callback.
        Futures.addCallback(this.engineFuture, new DestroyCallback(this), this.executor);
        this.engineFuture = null;
    }

    public final synchronized void sendMessage(String eventName, Map<String, ?> map) {
        if (this.engineFuture == null) {
            return;
        }
        // The callback runs once the engine future completes, so a message sent before the web
        // view is ready reaches the PendingCallback at that point.
        Futures.addCallback(this.engineFuture, new PendingCallback(this, eventName, map), this.executor);
    }

    public final synchronized void addHandler(String eventName, EventListener2<Object> eventListener2) {
        if (this.engineFuture == null) {
            return;
        }
        Futures.addCallback(this.engineFuture, new ForwardingCallback(this, eventName, eventListener2), this.executor);
    }

    public final synchronized void callHandler(String eventName, EventListener2<Object> eventListener2) {
        if (this.engineFuture == null) {
            return;
        }
        Futures.addCallback(this.engineFuture, new ForwardingCallback(this, eventName, eventListener2), this.executor);
    }

    public final synchronized void initializeEngine() {
        // The engine source is read from storage under this flag and passed to the web view
        // factory.
        FlagDefinition flagDefinition = AdFlags.javascriptEngineSource;
        // Once the engine web view is built, it gets the result handler and its listeners.
        this.engineFuture = q0.OooOO0O(AdWebViewFactory.loadAdWebView(this.context, this.requestInfo, (String) GlobalServices.getStorage().get(flagDefinition), this.settings, this.engineConfig), adWebView -> {
            adWebView.addListener("/result", this.resultHandler);
            AdWebViewClient client = adWebView.getWebViewClient();
            EngineEventListener listener = this.messageHandler;
            client.configure(null, listener, listener, listener, listener, false, null, new ActionHandler(this.context, null, null), null, null);
            return adWebView;
        }, this.executor);
        FutureLogging.attachErrorLogger(this.engineFuture, "NativeJavascriptExecutor.initializeEngine");
    }

    /**
     * Only a weak reference to the target is passed along, so registering adds no strong reference
     * to it.
     */
    public final <T> void addWeakHandler(WeakReference<T> weakReference, String eventName, EventListener2<T> eventListener2) {
        addHandler(eventName, new ListenerWrapper<>(this, weakReference, eventName, eventListener2));
    }
}
