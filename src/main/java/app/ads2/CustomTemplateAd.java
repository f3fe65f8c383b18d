package app.ads2;

import android.os.IInterface;

import java.util.List;

import app.dynamic.ObjectWrapper;

/**
 * Methods declare no checked exceptions, so callers catching RemoteException need a dead throw to
 * compile, as the wrappers do.
 */
public interface CustomTemplateAd extends IInterface {

    void recordImpression();

    ObjectWrapper getMediaView();

    void destroy();

    IVideoController getVideoController();

    void setClickHandler(ObjectWrapper objectWrapper);

    boolean registerClickListener(ObjectWrapper objectWrapper);

    void cancelClick();

    List<String> getAvailableAssetNames();

    String getAssetString(String str);

    void performClick(String str);

    NativeAdImage getAssetImage(String str);

    boolean hasVideoContent();

    ObjectWrapper getContextWrapper();

    String getCustomTemplateId();

    boolean isMediaMuted();
}
