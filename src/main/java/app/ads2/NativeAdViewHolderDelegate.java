/*
 * Declares three callbacks for a native ad view as it is attached, detached and recycled.
 */
package app.ads2;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface NativeAdViewHolderDelegate extends IInterface {

    void onViewAttached(IObjectWrapper param);

    void onViewDetached(IObjectWrapper param);

    void onViewRecycled();
}
