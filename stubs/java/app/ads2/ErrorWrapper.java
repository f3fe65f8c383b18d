package app.ads2;

import app.callback2.Labeled;

// Stand-in for the ad SDK's listener-side view of a reward item: the
// reward's amount and type, read from the item it wraps.
final class ErrorWrapper implements Labeled {
    private final RewardItem reward;

    ErrorWrapper(RewardItem reward) {
        this.reward = reward;
    }

    @Override
    public int getCount() {
        return reward.getAmount();
    }

    @Override
    public String getLabel() {
        return reward.getType();
    }
}
