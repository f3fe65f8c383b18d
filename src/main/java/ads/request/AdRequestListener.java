/*
 * Receives a request task's loaded ad or its failure for a placement.
 */
package ads.request;

import ad.container.AdView;

import app.media5.PlaybackConfig;

public interface AdRequestListener {
    void onAdLoaded(AdView view);

    void onAdFailed(PlaybackConfig p);
}
