package app.ads2;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdStateNotifier extends ListenerRegistry<ClickHandler> implements AdLifecycleListener2, EventListener3
{
	private final AdResponse2 stateHolder;
	
	public AdStateNotifier(Set<ExecutorBinding<ClickHandler>> clickHandlers, AdResponse2 adResponse)
	{
		super(clickHandlers);
		this.stateHolder = adResponse;
	}

	/**
	 * While ads are disabled this flag is left untouched, so a later call can still notify. Once
	 * set, it stays set even if no type-3 value was found, so handlers hear at most once.
	 */
	private AtomicBoolean notified = new AtomicBoolean();
	
	/**
	 * Notifies the handlers at most once, when the flag is on
	 * and the event value is of type 3.
	 */
	private final void notifyIfReady()
	{
		if (!GlobalServices.getStorage().get(AdFlags.ADS_ENABLED) || 
				!notified.compareAndSet(false, true)) 
		{
			return;
		}
		
		ClickEvent value = stateHolder.adEventValue;
		
		//no message to send.
		if (value == null || value.type != 3) return;
		
		notifyListeners(handler -> handler.onClick(stateHolder.adEventValue));
	}

	@Override
	public final void onEvent2()
	{
		// On this event only ad type 1 notifies.
		if (stateHolder.adType != 1) return;
		
		notifyIfReady();			
	}
	
	@Override
	public final void onCompleted()
	{
		// Types 2, 4 and 5 notify on completion; every other type does nothing here.
		switch (stateHolder.adType)
		{
		case 2:
		case 5:
		case 4:
			
			notifyIfReady();			
		}
	}
}
