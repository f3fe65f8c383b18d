package app.ads2;

/**
 * create returns the instance held by SingletonHolder; get builds a new NamedPair "ttc" with
 * SIGNALS and RENDERER on every call.
 */
public final class SignalsConfigFactory implements Provider3<NamedPair> {

	public static SignalsConfigFactory create() {
		return SingletonHolder.instance;
	}

	@Override
	public final NamedPair get() {
		return Preconditions2.checkNotNullWithMessage(new NamedPair("ttc", AdEventSource.SIGNALS, AdEventSource.RENDERER),
				"Cannot return null from a non-@Nullable @Provides method");
	}

}
