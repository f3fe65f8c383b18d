/*
 * Implements the ad manager callbacks by passing each request, provider, impression and click
 * event unchanged to the matching AnalyticsEvents logger, and keeps no state of its own. Only
 * hasActiveAd returns a value, which it reads from the premium unlock preference.
 */
package app.feed.util;

import ad.container.AdView;

import ads.fetch.AdError;
import ads.request.AdManagerListener;

import app.analytics.AnalyticsEvents;
import app.media5.MediaFormat2;
import app.media5.PlaybackConfig;
import app.settings3.AppPreferences;

public class ForwardingListener implements AdManagerListener {
    @Override
    public void onAdRequestCompleted(AdView adView) {
        AnalyticsEvents.logAdRequestCompleted(adView);
    }

    @Override
    public void onAdRequestFailed(PlaybackConfig layoutHelper) {
        AnalyticsEvents.logAdRequestFailed(layoutHelper);
    }

    @Override
    public void onProviderAdRequestFailed(MediaFormat2 config, AdError error) {
        AnalyticsEvents.logProviderAdRequestFailed(config, error);
    }

    @Override
    public void onProviderAdRequestStarted(MediaFormat2 config) {
        AnalyticsEvents.logProviderAdRequestStarted(config);
    }

    @Override
    public void onProviderAdRequestCompleted(AdView adView) {
        AnalyticsEvents.logProviderAdRequestCompleted(adView);
    }

    @Override
    public void onAdImpression(AdView adView) {
        AnalyticsEvents.logAdImpression(adView);
    }

    /**
     * The answer comes from the stored preference alone, not from any ad reported through the
     * other callbacks.
     */
    @Override
    public boolean hasActiveAd() {
        return AppPreferences.isPremiumVersionUnlocked();
    }

    @Override
    public void onAdClick(AdView adView) {
        AnalyticsEvents.logAdClick(adView);
    }

    @Override
    public void onAdRequestStarted(PlaybackConfig layoutHelper) {
        AnalyticsEvents.logAdRequestStarted(layoutHelper);
    }
}
