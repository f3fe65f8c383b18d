package app.ads2;

final class EventForwarder3 implements PlaybackCallback {
    private final AudioCodecRenderer owner;

    EventForwarder3(final AudioCodecRenderer owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete() {
        // Playback is stopped before the owner is marked finished.
        AudioCodecRenderer.stopPlayback();
        AudioCodecRenderer.setFinished(owner, true);
    }

    @Override
    public final void onProgress(final int index, final long position, final long total) {
        // Progress and errors reach the owner's listener first, then the static reporters.
        owner.listener.onProgress(index, position, total);
        AudioCodecRenderer.reportProgress(index, position, total);
    }

    @Override
    public final void onError(final int errorCode) {
        owner.listener.onError(errorCode);
        AudioCodecRenderer.reportError(errorCode);
    }
}
