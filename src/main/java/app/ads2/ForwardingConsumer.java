/*
 * Adapts a listener callback: onEvent casts its argument to VideoPlaybackListener, which throws
 * ClassCastException for other types, and passes it the stored target.
 */
package app.ads2;

final class ForwardingConsumer implements Listener
{
	@Override
	public final void onEvent(Object listener)
	{
		((VideoPlaybackListener)listener).onAdLoaded(target);
	}
	
	private final com.google.android.gms.internal.ads.xd target;
	
	ForwardingConsumer(com.google.android.gms.internal.ads.xd ad)
	{
		this.target = ad;
	}
}
