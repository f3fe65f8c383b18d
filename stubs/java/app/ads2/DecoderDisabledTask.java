// Stand-in for the video event dispatcher's decoder-disabled delivery:
// hands the decoder counters to the dispatcher's listener when run.
package app.ads2;

import com.google.android.exoplayer2.decoder.DecoderCounters;

final class DecoderDisabledTask implements Runnable {
    private final VideoEventDispatcher dispatcher;
    private final DecoderCounters counters;

    DecoderDisabledTask(VideoEventDispatcher dispatcher, DecoderCounters counters) {
        this.dispatcher = dispatcher;
        this.counters = counters;
    }

    @Override
    public final void run() {
        this.dispatcher.listener.onAudioInputFormatChanged(this.counters);
    }
}
