package app.ads2;

import app.ads.AdEventListener;

public interface ResultCallback6 {
    /**
     * Delivers an AdEventListener as the result.
     */
    void onResult(AdEventListener adEventListener);
}
