package app.ads2;

import android.os.IInterface;

import dynamic.ObjectWrapper;

/**
 * Wire codes are setAssetView 1, getAssetView 2, setAdChoicesView 3, destroy 4, setViewVisibility
 * 5, setOverlayView 6, setClickHandler 7, setMediaContent 8, setTrackingView 9.
 */
public interface NativeAdViewDelegate extends IInterface {
    public void setOverlayView(ObjectWrapper param);

    public void setAdChoicesView(ObjectWrapper param);
	
	public void setAssetView(String param0, ObjectWrapper param1);
	
	public void setTrackingView(ObjectWrapper param);
	
	public void setClickHandler(ObjectWrapper param);
	
	public ObjectWrapper getAssetView(String param);
	
	public void destroy();
	
	public void setMediaContent(MediaContent param);
	
	public void setViewVisibility(ObjectWrapper param0, int param1);
}
