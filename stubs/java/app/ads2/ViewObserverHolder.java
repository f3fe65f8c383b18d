package app.ads2;

// Stand-in for the ad SDK's owner of a ClientCallbackAdapter: the adapter is built with it and does not keep it.
final class ViewObserverHolder {
}
