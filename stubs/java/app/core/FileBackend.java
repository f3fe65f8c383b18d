package app.core;

import android.content.Context;
import app.ads2.AdWebViewBridge;

// Stand-in for the ad SDK's web view backed helper: ContextProvider builds it from the context and the ad web view, and nothing reads it yet.
public final class FileBackend {
    final Context context;
    final AdWebViewBridge webView;

    public FileBackend(Context context, AdWebViewBridge webView, Object unused) {
        this.context = context;
        this.webView = webView;
    }
}
