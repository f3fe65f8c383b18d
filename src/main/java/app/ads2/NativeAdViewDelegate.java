package app.ads2;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Declares the calls that bind a native ad view's asset, overlay, AdChoices, tracking and click
 * views, media content and visibility to ad logic that may live in another process, plus asset
 * lookup and teardown.
 */
public interface NativeAdViewDelegate extends IInterface {
    public void setOverlayView(IObjectWrapper param);

    public void setAdChoicesView(IObjectWrapper param);
	
	public void setAssetView(String param0, IObjectWrapper param1);
	
	public void setTrackingView(IObjectWrapper param);
	
	public void setClickHandler(IObjectWrapper param);
	
	public IObjectWrapper getAssetView(String param);
	
	public void destroy();
	
	public void setMediaContent(MediaContent param);
	
	public void setViewVisibility(IObjectWrapper param0, int param1);
}
