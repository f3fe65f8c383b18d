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
        // The audio lookups run on the executor, not the caller's thread.
        return executor.submit(() -> {
            AudioManager audioManager = (AudioManager) this.context.getSystemService("audio");
            // Stream 3 is AudioManager.STREAM_MUSIC and stream 2 is STREAM_RING. The last two
            // values come from the viewability checker, not the system.
            return new AudioState(
                    audioManager.getMode(),
                    audioManager.isMusicActive(),
                    audioManager.isSpeakerphoneOn(),
                    audioManager.getStreamVolume(3),
                    audioManager.getRingerMode(),
                    audioManager.getStreamVolume(2),
                    AdServiceLocator.getVolumeController().getVolume(),
                    AdServiceLocator.getVolumeController().isMuted());
        });
    }
}
