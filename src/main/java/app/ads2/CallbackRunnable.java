/*
 * When run, passes one name and value message to the view's listener; the listener is read at run
 * time, and the message is dropped if none is set.
 */
package app.ads2;

final class CallbackRunnable implements Runnable
{
	private final String eventName;
	
	private final String eventValue;
	
	private final MediaVideoView target;
	
	CallbackRunnable(MediaVideoView dispatcher, String name, String value)
	{
		this.target = dispatcher;
		this.eventName = name;
		this.eventValue = value;
	}
	
	@Override
	public final void run()
	{
		if(target.listener != null) {
			target.listener.onMessage(eventName, eventValue);
		}
	}
}
