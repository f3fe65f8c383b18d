/*
 * Builds a SafeBrowsingReporter from the context, version info, ad response and adapter cache
 * providers on each get. It returns null when the response carries no safe browsing settings.
 * Instances come only from the static create factory, and the stored module is kept but never read
 * by get.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.internal.ads.SafeBrowsingReporter;

public final class AdWebViewProvider implements Provider3 {

    private final AdViewHelper module;
    private final Provider2<Context> contextProvider;
    private final Provider2<VersionInfo> adProvider;
    private final Provider2<AdResponse2> settingsProvider;
    private final Provider2<RtbAdapterCache> eventProvider;

    private AdWebViewProvider(AdViewHelper module, Provider2<Context> contextProvider,
            Provider2<VersionInfo> adProvider,
            Provider2<AdResponse2> settingsProvider,
            Provider2<RtbAdapterCache> eventProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.adProvider = adProvider;
        this.settingsProvider = settingsProvider;
        this.eventProvider = eventProvider;
    }

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        VersionInfo ad = this.adProvider.get();
        AdResponse2 settings = this.settingsProvider.get();
        RtbAdapterCache event = this.eventProvider.get();
        // All four providers are resolved before this check, so they are queried even when null is
        // returned.
        if (settings.safeBrowsing != null) {
            // The reporter receives the response's safeBrowsing settings and the secondary value
            // of its ad.
            return new SafeBrowsingReporter(context, ad, settings.safeBrowsing, settings.ad.secondary, event);
        }
        return null;
    }

    public static AdWebViewProvider create(AdViewHelper module,
            Provider2<Context> localChild, Provider2<VersionInfo> adProvider
            , Provider2<AdResponse2> settingsProvider
            , Provider2<RtbAdapterCache> eventProvider) {
        return new AdWebViewProvider(module, localChild, adProvider, settingsProvider, eventProvider);
    }
}
