/*
 * Binder interface notified when a native content ad finishes loading.
 */
package app.ads2;

import android.os.IInterface;

public abstract interface ContentAdLoadedListener
        extends IInterface {
    abstract void onContentAdLoaded(NativeContentAd paramNativeContentAd);
}
