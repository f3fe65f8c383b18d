package app.ads2;

// Stand-in for the ad SDK's orientation listener: told when
// OrientationMonitor holds a new rotation matrix.
interface OrientationCallback {
    void onComplete();
}
