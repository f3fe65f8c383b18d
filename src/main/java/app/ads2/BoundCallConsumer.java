/*
 * Holds a RewardItem and two strings and, on accept, passes them in constructor order to the given
 * JsEventHandler's reportSku; any other argument type fails the cast.
 */
package app.ads2;

final class BoundCallConsumer implements ValueConsumer {
	private final RewardItem eventName;
	private final String eventData;
	private final String listener;

	BoundCallConsumer(RewardItem item, String str, String str2) {
		this.eventName = item;
		this.listener = str;
		this.eventData = str2;
	}

	@Override
	public final void accept(Object obj) {
		((JsEventHandler) obj).reportSku(this.eventName, this.listener, this.eventData);
	}
}
