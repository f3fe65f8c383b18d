/*
 * Callbacks for playback start, pause and progress, the last with four integer timings.
 */
package app.ads2;

public interface InstreamPlayerCallbacks {

    void onPlay();

    void onPause();

    void onProgress(int time, int duration, int loadedDuration, int bufferingDuration);
}
