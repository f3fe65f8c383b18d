package app.ads2;

import android.os.IInterface;

import app.dynamic.ObjectWrapper;

/**
 * Binder-style interface; loadAd and attachView take their arguments wrapped in an ObjectWrapper.
 */
public interface IAdManager extends IInterface {
    void destroy();

    IVideoController getVideoController();

    AdapterCreator getAdapterCreator();

    void loadAd(ObjectWrapper adWrapper, AdCallbacks callbacks);

    void attachView(ObjectWrapper view);
}
