/*
 * Binder interface notified when an app install ad finishes loading.
 */
package app.ads2;

import android.os.IInterface;

public abstract interface AppInstallAdLoadedListener
        extends IInterface {
    abstract void onAppInstallAdLoaded(IUnifiedNativeAd paramIUnifiedNativeAd);
}
