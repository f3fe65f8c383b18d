/*
 * Binder interface with two string getters, destroy, impression recording and a container-view
 * setter taking an IObjectWrapper.
 */
package app.ads2;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface CustomRenderedAd extends IInterface {
    String getCustomData();

    String getTemplateId();

    void destroy();

    void recordImpression();

    void setContainerView(IObjectWrapper objectWrapper);
}
