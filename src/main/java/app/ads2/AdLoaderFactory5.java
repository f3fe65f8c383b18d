package app.ads2;

import android.content.Context;

import com.google.android.gms.internal.ads.oOOOoo00;

public final class AdLoaderFactory5 implements Provider3<InterstitialAd> {
    public static InterstitialAd create(ComponentHolder2 dep1, Context dep2, AdWebView dep3, ConfigListenerSet dep4, SettingsCallback dep5, PauseStateListener dep6, oOOOoo00 dep7, AdEventDispatcher dep8) {
        // A new instance is built on every call; arguments go to the constructor in the same
        // order.
        InterstitialAd object = new InterstitialAd(dep1, dep2, dep3, dep4, dep5, dep6, dep7, dep8);
        return object;
    }
}
