// Stand-in for the ad SDK's plain ad listener of a full-screen ad: the one
// call AdEventDispatcher3 passes on to it.
package app.ads2;

public interface AppEventCallback {
    void onPaused();
}
