package app.ads2;

// Stand-in for the ad SDK's preload queue description (not in the first commit): the key that a
// queued load's signals are fetched for.
public final class QueueInfo {
    public final String queueKey;

    public QueueInfo(String queueKey) {
        this.queueKey = queueKey;
    }
}
