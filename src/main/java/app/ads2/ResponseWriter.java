/*
 * For each listener it is given, builds a fresh SourceInfo from the reward's current type and
 * amount and passes it to onRewardReceived.
 */
package app.ads2;

final class ResponseWriter implements ValueConsumer {
    private final RewardItem builder;

    ResponseWriter(RewardItem rewardItem) {
        this.builder = rewardItem;
    }

    @Override
    public final void accept(Object obj) {
        RewardItem rewardItem = this.builder;
        ((RewardedAdListener) obj).onRewardReceived(new SourceInfo(rewardItem.getType(), rewardItem.getAmount()));
    }
}
