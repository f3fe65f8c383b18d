/*
 * Forwards video mute, start, play, completion and pause events to a
 * VideoController.VideoLifecycleCallbacks, passing the mute state through unchanged.
 */
package app.ads2;

import app.ads.VideoController;

public final class ListenerAdapter extends VideoLifecycleCallbacksStub {
	/**
	 * Receives each forwarded call and is never replaced after construction.
	 */
	private final VideoController.VideoLifecycleCallbacks callbacks;

	public ListenerAdapter(VideoController.VideoLifecycleCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	public final void onVideoMuteChanged(boolean z) {
		callbacks.onVideoMuteChanged(z);
	}

	@Override
	public final void onVideoStart() {
		callbacks.onVideoStart();
	}

	@Override
	public final void onVideoPlay() {
		callbacks.onVideoPlay();
	}

	@Override
	public final void onVideoPlaybackCompleted() {
		callbacks.onVideoPlaybackCompleted();
	}

	@Override
	public final void onVideoPaused() {
		callbacks.onVideoPaused();
	}
}
