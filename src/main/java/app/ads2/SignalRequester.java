/*
 * Wraps a remote signals loader for one tag. start() clears versionInfo, then calls loadAd with
 * the request, the tag, an ErrorWithCode2 for the code and a SignalRequesterCallback bound to this
 * object, and stores the boolean result in hasPendingRequest. The two string getters return the
 * adapter version from versionInfo, or null, and isReady returns the loader's isLoading result.
 * Every public method is synchronized on this object.
 */
package app.ads2;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.AdSourceLoader;

public final class SignalRequester {
    private final AdSourceLoader<BaseAdapter> remoteSignalsProvider;
    private final String signalsTag;
    boolean hasPendingRequest = false;
    VersionInfo2 versionInfo;

    public SignalRequester(AdSourceLoader<BaseAdapter> remoteSignalsProvider, String signalsTag) {
        this.remoteSignalsProvider = remoteSignalsProvider;
        this.signalsTag = signalsTag;
    }

    public final synchronized String getRemoteString() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // versionInfo is null until something sets it after start(). start() resets it, so a
            // read right after start() returns null.
            return this.versionInfo != null ? this.versionInfo.getAdapterVersion() : null;
        } catch (RemoteException e) {
            AdLog.error("#007 Could not call remote method.", e);
            return null;
        }
    }

    public final synchronized boolean isReady() {
        return this.remoteSignalsProvider.isLoading();
    }

    public final synchronized void start(AdRequestParcel adRequestParcel, int code) {
        this.versionInfo = null;
        ErrorWithCode2 errorWithCode = new ErrorWithCode2(code);
        this.hasPendingRequest = this.remoteSignalsProvider.loadAd(adRequestParcel, this.signalsTag, errorWithCode, new SignalRequesterCallback(this));
    }

    /**
     * Returns the same value as getRemoteString and logs the same way.
     */
    public final synchronized String getRemoteStringAlt() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            return this.versionInfo != null ? this.versionInfo.getAdapterVersion() : null;
        } catch (RemoteException e) {
            AdLog.error("#007 Could not call remote method.", e);
            return null;
        }
    }
}
