package app.ads2;

import android.os.IInterface;

import dynamic.ObjectWrapper;

/**
 * Binder interface asked whether banner rendering should wait for a wrapped object.
 */
public abstract interface ShouldDelayBannerRenderingListener
        extends IInterface {
    public abstract boolean shouldDelayBannerRendering(ObjectWrapper paramIObjectWrapper);
}
