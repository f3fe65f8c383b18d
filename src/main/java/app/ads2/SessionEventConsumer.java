/*
 * Consumer that forwards an app event to one listener. The reward type and amount become a
 * SourceInfo, passed along with the stored event name and data.
 */
package app.ads2;

final class SessionEventConsumer implements ValueConsumer {
    private final RewardItem session;
    private final String eventName;
    private final String eventData;

    SessionEventConsumer(RewardItem session, String eventName, String eventData) {
        this.session = session;
        this.eventName = eventName;
        this.eventData = eventData;
    }

    @Override
    public final void accept(Object listener) {
        // The listener is cast to AdEventListener3, so a listener of any other type throws
        // ClassCastException. Type and amount are read again on each accept.
        RewardItem rewardItem = this.session;
        ((AdEventListener3) listener).onAppEvent(new SourceInfo(rewardItem.getType(), rewardItem.getAmount()), this.eventName, this.eventData);
    }
}
