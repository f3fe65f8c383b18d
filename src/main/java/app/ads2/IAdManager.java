/*
 * Binder interface for an ad: load it with callbacks, attach a view, reach its video controller
 * and media content, and destroy it.
 */
package app.ads2;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public interface IAdManager extends IInterface {
    void destroy();

    IVideoController getVideoController();

    MediaContent getAdapterCreator();

    void loadAd(IObjectWrapper adWrapper, AdCallbacks callbacks);

    void attachView(IObjectWrapper view);
}
