package app.ads2;

// Stand-in for the ad SDK's merged media period: the periods of a
// MergingSource's children, slot i from child i.
final class MergingPeriod implements PlayerEvent {
    final PlayerEvent[] periods;

    MergingPeriod(PlayerEvent... periods) {
        this.periods = periods;
    }
}
