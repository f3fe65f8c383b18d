/*
 * Takes a snapshot of audio state on the given executor and returns it as a future. The task reads
 * audio mode, music activity, speakerphone state, music and ring volumes and ringer mode from the
 * system AudioManager, then appends a volume and a mute flag.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import android.content.Context;
import android.media.AudioManager;

import ads.search.AdServiceLocator;
import com.google.common.util.concurrent.ListenableFuture;

public final class AudioStateProvider implements FutureSupplier<AudioState> {
    private final ListeningExecutorService executor;
    private final Context context;

    public AudioStateProvider(ListeningExecutorService executorService, Context context) {
        this.executor = executorService;
        this.context = context;
    }

    @Override
    public final ListenableFuture<AudioState> getResultFuture() {
        // Runs on the executor, so the system-service reads happen off the caller's thread; an
        // exception inside the task fails the returned future.
        return executor.submit(() -> {
            // "audio" is the Context.AUDIO_SERVICE key, which the cast relies on.
            AudioManager audioManager = (AudioManager) this.context.getSystemService("audio");
            // The last two
            // values come from the viewability checker, not the system.
            return new AudioState(
                    audioManager.getMode(),
                    audioManager.isMusicActive(),
                    audioManager.isSpeakerphoneOn(),
                    audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                    audioManager.getRingerMode(),
                    audioManager.getStreamVolume(AudioManager.STREAM_RING),
                    AdServiceLocator.getVolumeController().getVolume(),
                    AdServiceLocator.getVolumeController().isMuted());
        });
    }
}
