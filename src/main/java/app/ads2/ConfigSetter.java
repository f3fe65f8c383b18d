/*
 * Callback that hands its stored reward and two strings to the ChainedDispatcher it receives.
 */
package app.ads2;

final class ConfigSetter implements Callback5 {
	private final RewardItem reward;
	private final String firstString;
	private final String secondString;

	ConfigSetter(RewardItem reward, String firstString, String secondString) {
		this.reward = reward;
		this.firstString = firstString;
		this.secondString = secondString;
	}

	/**
	 * The value must be a ChainedDispatcher; any other type throws ClassCastException at the cast.
	 */
	@Override
	public final void onValue(Object obj) {
		((ChainedDispatcher) obj).dispatch(reward, firstString, secondString);
	}
}
