/*
 * Binder-facing interface of a custom template ad: asset lookup by name (strings, images and the
 * name list), click and impression reporting, media and video access, and teardown through
 * destroy. Its methods declare no checked exceptions.
 */
package app.ads2;

import android.os.IInterface;

import java.util.List;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface CustomTemplateAd extends IInterface {

    void recordImpression();

    IObjectWrapper getMediaView();

    void destroy();

    IVideoController getVideoController();

    void setClickHandler(IObjectWrapper objectWrapper);

    boolean registerClickListener(IObjectWrapper objectWrapper);

    void cancelClick();

    List<String> getAvailableAssetNames();

    String getAssetString(String str);

    void performClick(String str);

    NativeAdImage getAssetImage(String str);

    boolean hasVideoContent();

    IObjectWrapper getContextWrapper();

    String getCustomTemplateId();

    boolean isMediaMuted();
}
