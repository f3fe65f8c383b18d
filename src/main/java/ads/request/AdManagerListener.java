package ads.request;

import ad.container.AdView;

import ads.fetch.AdError;

import app.media5.MediaFormat2;
import app.media5.PlaybackConfig;

/**
 * Fetch lifecycle hooks: onAdRequestStarted opens a placement's fetch, the provider methods track
 * each source, and onAdRequestCompleted or onAdRequestFailed closes it.
 */
public interface AdManagerListener {
    void onAdRequestCompleted(AdView view);

    void onAdRequestFailed(PlaybackConfig placement);

    void onProviderAdRequestFailed(MediaFormat2 request, AdError error);

    void onProviderAdRequestStarted(MediaFormat2 request);

    void onProviderAdRequestCompleted(AdView view);

    void onAdImpression(AdView view);

    boolean hasActiveAd();

    void onAdClick(AdView view);

    void onAdRequestStarted(PlaybackConfig placement);
}
