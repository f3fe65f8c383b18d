package mediation;

import android.os.Bundle;

import app.ads.AdResponse;

/**
 * Pairs a response with its server extras; both are stored as passed, nulls included.
 */
public class AdapterAdData {
    private final AdResponse adResponse;
    private final Bundle serverExtras;

    public AdapterAdData(AdResponse adResponse, Bundle serverExtras) {
        this.adResponse = adResponse;
        this.serverExtras = serverExtras;
    }
}
