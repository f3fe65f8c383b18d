/*
 * Packages a track-format notification as a task: when run, it passes the stored format to the
 * dispatcher listener's onMetadataChanged.
 */
package app.ads2;

final class DecoderFormatNotifier implements Runnable {

    private final VideoEventDispatcher dispatcher;
    private final MediaTrackFormat format;

    DecoderFormatNotifier(VideoEventDispatcher eventDispatcher, MediaTrackFormat format) {
        this.dispatcher = eventDispatcher;
        this.format = format;
    }

    @Override
    public final void run() {
        this.dispatcher.listener.onMetadataChanged(this.format);
    }
}
