/*
 * Binder interface notified when a custom template ad finishes loading.
 */
package app.ads2;

import android.os.IInterface;

public abstract interface CustomTemplateAdLoadedListener
        extends IInterface {
    abstract void onCustomTemplateAdLoaded(CustomTemplateAd paramCustomTemplateAd);
}
