package app.ads2;

// Stand-in for the ad SDK's ad-view-backed overlay holder: the kind of AdOverlayListener that NativeAdController tells apart when it reports a custom click gesture.
public interface AdViewOverlay extends AdOverlayListener {
}
