/*
 * Listener for mute, play and volume changes, and for loaded, failed and clicked events that each
 * carry an xd value.
 */
package app.ads2;

import com.google.android.gms.internal.ads.xd;

public interface VideoPlaybackListener {
    void onMuteChanged(boolean muted);

    void onPlay();

    void onAdLoaded(xd ad);

    void onVolumeChanged(boolean muted);

    void onAdFailed(xd ad);

    void onAdClicked(xd ad);
}
