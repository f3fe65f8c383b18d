package app.ads2;

import android.os.IInterface;

import dynamic.ObjectWrapper;

/**
 * Binder callback interface fired once a publisher ad view has loaded.
 */
public abstract interface PublisherAdViewLoadedListener
        extends IInterface {
    abstract void onPublisherAdViewLoaded(AdManagerInterface paramAdManagerInterface, ObjectWrapper paramObjectWrapper);
}
