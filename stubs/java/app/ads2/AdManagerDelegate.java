// Stand-in for the ad SDK's ad manager client that AdManager hands its settings to (not in the
// first commit). AdManager loads no ad through it, so it keeps what it is given and has no
// mediation data to answer.
package app.ads2;

import android.content.Context;
import android.os.Bundle;

import app.ads.AdListener;
import app.callback2.AdEventListener;
import app.callback2.EventNotifier;

public final class AdManagerDelegate {
    private final Context context;
    private boolean manualImpressionsEnabled;
    private EventNotifier metadataListener;
    private AdListener adListener;
    private Listener2 secondaryListener;
    private EventNotifier appEventListener;
    private boolean videoMuted;
    private String contentUrl;
    private AdEventListener correlator;

    public AdManagerDelegate(Context context) {
        this.context = context;
    }

    public void setManualImpressionsEnabled(boolean enabled) {
        this.manualImpressionsEnabled = enabled;
    }

    public Bundle getMediationBundle() {
        return new Bundle();
    }

    public void setAdMetadataListener(EventNotifier listener) {
        this.metadataListener = listener;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void setSecondaryListener(Listener2 listener) {
        this.secondaryListener = listener;
    }

    public void setAppEventListener(EventNotifier listener) {
        this.appEventListener = listener;
    }

    public void setVideoMuted(boolean muted) {
        this.videoMuted = muted;
    }

    public void setContentUrl(String url) {
        this.contentUrl = url;
    }

    public void setCorrelator(AdEventListener listener) {
        this.correlator = listener;
    }

    public void destroy() {
        this.adListener = null;
        this.secondaryListener = null;
        this.metadataListener = null;
        this.appEventListener = null;
    }
}
