/*
 * Implements AdEventTarget by handing each event to the registered AdEventTarget bindings through
 * notifyListeners; onData wraps its RewardInfo in a FieldSetOperation for delivery.
 */
package app.ads2;

import java.util.Set;

public final class AdListenerDispatcher extends ListenerRegistry<AdEventTarget> implements AdEventTarget
{
	public AdListenerDispatcher(Set<ExecutorBinding<AdEventTarget>> map)
	{
		super(map);
	}

	@Override
	public final synchronized void onReady() 
	{							
		notifyListeners(AdEventTarget::onReady);
	}

	@Override
	public final void onDone() 
	{
		notifyListeners(AdEventTarget::onDone);
	}

	@Override
	public final void onData(RewardInfo adError) 
	{				
		notifyListeners(new FieldSetOperation(adError));
	}
}
