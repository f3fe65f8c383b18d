/*
 * Binder interface told, with an ad manager object and a wrapped object, that a publisher ad view
 * loaded.
 */
package app.ads2;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract interface PublisherAdViewLoadedListener
        extends IInterface {
    abstract void onPublisherAdViewLoaded(AdManagerInterface paramAdManagerInterface, IObjectWrapper paramObjectWrapper);
}
