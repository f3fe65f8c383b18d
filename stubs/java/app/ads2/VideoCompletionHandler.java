package app.ads2;

// Stand-in for an ad SDK listener bound to VideoEndListener: the first
// commit holds only its binding, not what it does, so it does nothing.
public final class VideoCompletionHandler implements VideoEndListener {
    @Override
    public final void onVideoEnd() {
    }
}
