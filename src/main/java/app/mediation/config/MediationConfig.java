package app.mediation.config;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import com.google.android.gms.ads.AdSize;

import mediation.AdapterAdData;

public class MediationConfig {

    private final Context context;

    private final List<AdapterAdData> adapters;

    private final Bundle extras;

    private final AdSize adSize;

    /**
     * Stores the references as given, with no copy or null check, so later changes to adapters or
     * extras show through.
     */
    public MediationConfig(Context context, List<AdapterAdData> adapters, Bundle extras, AdSize adSize) {
        this.context = context;
        this.adapters = adapters;
        this.extras = extras;
        this.adSize = adSize;
    }

}
