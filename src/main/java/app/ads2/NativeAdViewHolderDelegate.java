package app.ads2;

import android.os.IInterface;

import dynamic.ObjectWrapper;

/**
 * Attach, detach and recycle callbacks, dispatched by NativeAdViewHolderDelegateStub.
 */
public interface NativeAdViewHolderDelegate extends IInterface {

    void onViewAttached(ObjectWrapper param);

    void onViewDetached(ObjectWrapper param);

    void onViewRecycled();
}
