package app.ads2;

// Stand-in for the ad SDK's MediaPlayer video view (CallbackRunnable names it
// AdEventDispatcher): only the view listener that its posted error reports go to.
class MediaVideoView {
    AdViewListener listener;
}
