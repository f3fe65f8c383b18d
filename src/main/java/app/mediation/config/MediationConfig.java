/*
 * Stores the context, adapter data list, extras Bundle and request options given to the
 * constructor in final fields. The list and Bundle are stored by reference, not copied, so later
 * changes the caller makes to them show through this object.
 */
package app.mediation.config;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import app.ads.RequestOptions;

import mediation.AdapterAdData;

public class MediationConfig {

    private final Context context;

    private final List<AdapterAdData> adapters;

    private final Bundle extras;

    private final RequestOptions adSize;

    public MediationConfig(Context context, List<AdapterAdData> adapters, Bundle extras, RequestOptions adSize) {
        this.context = context;
        this.adapters = adapters;
        this.extras = extras;
        this.adSize = adSize;
    }

}
