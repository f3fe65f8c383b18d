/*
 * Runnable that carries a decoder name, a timestamp and a duration captured at construction and,
 * when run, passes them unchanged to onBytesLoaded on the dispatcher's listener, on whichever
 * thread executes it.
 */
package app.ads2;

final class DelayedCacheWriter implements Runnable {
    private final VideoEventDispatcher dispatcher;
    private final String decoderName;
    private final long initTimestamp;
    private final long initDuration;

    DelayedCacheWriter(VideoEventDispatcher dispatcher, String decoderName, long initTimestamp, long initDuration) {
        this.dispatcher = dispatcher;
        this.decoderName = decoderName;
        this.initTimestamp = initTimestamp;
        this.initDuration = initDuration;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.dispatcher.listener.onBytesLoaded(this.decoderName, this.initTimestamp, this.initDuration);
    }
}
