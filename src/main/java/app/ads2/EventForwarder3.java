package app.ads2;

final class EventForwarder3 implements PlaybackCallback {
    private final AudioCodecRenderer owner;

    EventForwarder3(final AudioCodecRenderer owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete() {
        // The static reset hook runs before the owner is marked as allowing a position jump.
        AudioCodecRenderer.onAudioSinkReset();
        owner.streamStartPending = true;
    }

    @Override
    public final void onProgress(final int index, final long position, final long total) {
        // Progress and errors reach the owner's event dispatcher first, then the static hooks.
        owner.eventDispatcher.underrun(index, position, total);
        AudioCodecRenderer.onAudioSinkUnderrun(index, position, total);
    }

    @Override
    public final void onError(final int errorCode) {
        owner.eventDispatcher.sessionIdChanged(errorCode);
        AudioCodecRenderer.onAudioSinkSessionId(errorCode);
    }
}
