package app.ads2;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

/**
 * Methods served by UnifiedNativeAdStub; each one's transaction code is fixed there.
 */
public interface UnifiedNativeAd extends IInterface {

    public String getHeadline();
    public String getBody();
    public AttributionInfo getSecondaryImage();
    public IObjectWrapper getSecondaryIcon();
    public String getCallToAction();
    public String getAdvertiser();
    /**
     * Raw list; NativeAdWrapper2 keeps only IBinder elements and drops the rest.
     */
    public List getImages();
    public String getStore();
    public NativeAdImage getIcon();
    public IObjectWrapper getAdChoicesIcon();
    public VersionInfo2 getMediaContent();
    /**
     * -1.0 stands for a missing rating, which NativeAdWrapper2 turns into null.
     */
    public double getStarRating();
    public String getPrice();
    public String getAdvertiserName();
    public void recordImpression(Bundle bundle);
    public boolean performClick(Bundle bundle);
    public void reportTouchEvent(Bundle bundle);
    public void setVideoCallbacks(AdListenerBinder videoListener);
    public void pauseVideo();
    public void playVideo();
    public void setOnPaidEventListener(TokenService listener);
    public void setOnAdMetadataListener(AdRequestCallback listener);
    public void setUnconfirmedClickListener(UnconfirmedClickListener customClickListener);
    public MediaContent getMediationAdapter();
    public boolean isCustomClickGestureEnabled();
    public boolean getOverrideImpressionRecording();
    public List getAvailableAssets();
    public void recordImpressionNow();
    public Bundle getExtras() ;
    public IVideoController getVideoController();
    public void destroy();
}
