package app.ads2;

import android.view.View;

/**
 * Immutable snapshot of a view with its AdWebView, AdSizeInfo, index and two flags. Note that the
 * field adSize holds an AdWebView and adConfig holds an AdSizeInfo.
 */
public final class AdViewState {
    private final View view;
    private final AdWebView adSize;
    private final AdSizeInfo adConfig;
    private final int index;
    private final boolean isVisible;
    private final boolean isEnabled;

    public AdViewState(View view, AdWebView adSize, AdSizeInfo adConfig, int index, boolean isVisible, boolean isEnabled) {
        this.view = view;
        this.adSize = adSize;
        this.adConfig = adConfig;
        this.index = index;
        this.isVisible = isVisible;
        this.isEnabled = isEnabled;
    }

    public final AdWebView getAdSize() {
        return this.adSize;
    }

    public final View getView() {
        return this.view;
    }

    public final AdSizeInfo getAdConfig() {
        return this.adConfig;
    }

    public final int getIndex() {
        return this.index;
    }

    public final boolean isEnabled() {
        return this.isEnabled;
    }

    public final boolean isVisible() {
        return this.isVisible;
    }
}
