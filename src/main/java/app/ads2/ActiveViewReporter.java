/*
 * Keeps the latest visibility state of an ad and pushes it as JSON to an AdWebView under the
 * message name AFMA_updateActiveView. onSignal updates the shared AdState and sends it only while
 * active, and activate sends the current state at once. setMuted and setWebView only change fields
 * that later sends read, so nothing is delivered until a web view is set.
 */
package app.ads2;

import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActiveViewReporter implements SignalListener2 {
    private final Executor executor;
    private final ActiveViewJsonConverter jsonConverter;
    private final com.google.android.gms.common.util.Clock clock;
    private AdWebView webView;
    private boolean active = false;
    private boolean muted = false;
    /**
     * Mutated on each signal rather than replaced, so every send converts its current contents.
     */
    private AdState activeViewState = new AdState();

    public ActiveViewReporter(Executor executor, ActiveViewJsonConverter converter, com.google.android.gms.common.util.Clock clock) {
        this.executor = executor;
        this.jsonConverter = converter;
        this.clock = clock;
    }

    public final void deactivate() {
        this.active = false;
    }

    public final void activate() {
        this.active = true;
        notifyActiveView();
    }

    public final void setMuted(boolean z) {
        this.muted = z;
    }

    public final void setWebView(AdWebView adWebView) {
        this.webView = adWebView;
    }

    @Override
    public final void onSignal(VisibilitySignal event) {
        // While muted, loaded is reported false whatever the event says.
        this.activeViewState.loaded = this.muted ? false : event.visible;
        this.activeViewState.timestamp = this.clock.currentTimeMillis();
        this.activeViewState.error = event;
        // Signals still update the state while inactive, so the next activate sends the most
        // recent one.
        if (this.active) {
            notifyActiveView();
        }
    }

    private final void notifyActiveView() {
        try {
            final JSONObject json = this.jsonConverter.toJson(this.activeViewState);
            if (this.webView != null) {
                // The JSON is built on the calling thread; only the web view call runs on the
                // executor.
                this.executor.execute(() -> this.webView.onMessageJson("AFMA_updateActiveView", json));
            }
        } catch (JSONException e) {
            // On a conversion failure nothing is sent and the error is only logged.
            AdsLogger.verbose("Failed to call video active view js", e);
        }
    }
}
