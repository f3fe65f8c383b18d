/*
 * Provider that builds a new AdEventListener on each get call, taking a ListenerSet2 and then an
 * AdResponse2 from the two injected providers; the constructor is private, so instances come only
 * from create.
 */
package app.ads2;

public final class AdEventFactory implements Provider3<AdEventListener>
{	
	private final Provider2<ListenerSet2> adRequestProvider;
	private final Provider2<AdResponse2> settingsProvider;

	private AdEventFactory(Provider2<ListenerSet2> ef, Provider2<AdResponse2> ef2)
	{
		this.adRequestProvider = ef;
		this.settingsProvider = ef2;
	}

	public static AdEventFactory create(Provider2<ListenerSet2> ef, Provider2<AdResponse2> ef2)
	{
		return new AdEventFactory(ef, ef2);
	}

	@Override
	public final AdEventListener get()
	{
		ListenerSet2 listener = adRequestProvider.get();
		AdResponse2 settings = settingsProvider.get();

		return new AdEventListener(listener, settings);
	}
}
