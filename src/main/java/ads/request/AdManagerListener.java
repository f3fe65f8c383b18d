package ads.request;

import ad.container.AdView;

import ads.fetch.AdError;

import app.media5.MediaFormat2;
import app.media5.PlaybackConfig;

/**
 * Fetch lifecycle hooks: startFetch opens a placement's fetch, the mark methods track each source,
 * and onAdSelected or endFetch closes it.
 */
public interface AdManagerListener {
    void onAdSelected(AdView view);

    void endFetch(PlaybackConfig placement);

    void markFailed(MediaFormat2 request, AdError error);

    void markRequested(MediaFormat2 request);

    void markLoaded(AdView view);

    void onAdHidden(AdView view);

    boolean hasActiveAd();

    void onAdClicked(AdView view);

    void startFetch(PlaybackConfig placement);
}
