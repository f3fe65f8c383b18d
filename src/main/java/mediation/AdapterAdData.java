/*
 * Holds an ad format value and its server extras bundle, both fixed when the object is built.
 */
package mediation;

import android.os.Bundle;

import app.ads.AdFormat;

public class AdapterAdData {
    private final AdFormat adResponse;
    private final Bundle serverExtras;

    public AdapterAdData(AdFormat adResponse, Bundle serverExtras) {
        this.adResponse = adResponse;
        this.serverExtras = serverExtras;
    }
}
