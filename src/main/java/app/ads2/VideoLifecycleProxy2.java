/*
 * Forwards video start, completion and pause events to a remote callback taken from the native
 * ad's media content. The callback is looked up again for every event, so it follows what the ad
 * currently returns; when there is no media content, no callback, or the lookup throws, the event
 * is dropped. Failures while delivering an event are logged as warnings and not rethrown.
 */
package app.ads2;

import android.os.RemoteException;

import app.ads.VideoController;

public final class VideoLifecycleProxy2 extends VideoController.VideoLifecycleCallbacks {
    /**
     * Kept for the proxy's lifetime and queried again on each event; nothing from it is cached.
     */
    private final NativeAdData nativeAd;

    public VideoLifecycleProxy2(NativeAdData nativeAdData) {
        this.nativeAd = nativeAdData;
    }

    /**
     * Returns null both when the ad has no media content and when fetching the callback throws
     * RemoteException, so callers cannot tell the two apart.
     */
    private static ServiceCallback getServiceCallback(NativeAdData nativeAdData) {
        IVideoController videoController = nativeAdData.getMediaContent();
        if (videoController == null) {
            return null;
        }

        try {
            // The callee declares no RemoteException; this keeps the handler below valid
            if (false) {
                throw (RemoteException) null;
            }
            return videoController.getCallback();
        } catch (RemoteException unused) {
            return null;
        }
    }

    @Override
    public final void onVideoStart() {
        ServiceCallback serviceCallback = getServiceCallback(this.nativeAd);
        if (serviceCallback != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                serviceCallback.onVideoStart();
            } catch (RemoteException e2) {
                AdLog.warn("Unable to call onVideoEnd()", e2);
            }
        }
    }

    @Override
    public final void onVideoPlaybackCompleted() {
        ServiceCallback serviceCallback = getServiceCallback(this.nativeAd);
        if (serviceCallback != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                serviceCallback.onVideoPlaybackCompleted();
            } catch (RemoteException e2) {
                AdLog.warn("Unable to call onVideoEnd()", e2);
            }
        }
    }

    @Override
    public final void onVideoPaused() {
        ServiceCallback serviceCallback = getServiceCallback(this.nativeAd);
        if (serviceCallback != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                serviceCallback.onVideoPaused();
            } catch (RemoteException e2) {
                AdLog.warn("Unable to call onVideoEnd()", e2);
            }
        }
    }
}
