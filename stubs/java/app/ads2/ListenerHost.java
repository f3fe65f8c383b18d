package app.ads2;

// Stand-in for the ad SDK's video view listener host: holds the listener
// that ReleaseTask tells once the view is released.
class ListenerHost {
    Listener listener;

    interface Listener {
        void onEvent();
    }
}
