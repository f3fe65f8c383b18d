package app.ads2;

import android.content.Context;

// Stand-in for the ad SDK's preload queue description (not in the first commit): the key that a
// queued load's signals are fetched for, and the size, age and eviction limits of the ad pool of
// one format (create makes one from the format, with the pool's plain defaults).
public final class QueueInfo {
    public final String queueKey;
    public final String poolName;
    public final Context context;
    public final int maxEntries;
    public final int maxPools;
    public final int maxAgeSeconds;
    public final int evictionPolicy;
    public final int requestFlags;

    public QueueInfo(String queueKey) {
        this(queueKey, null);
    }

    private QueueInfo(String queueKey, Context context) {
        this.queueKey = queueKey;
        this.poolName = queueKey;
        this.context = context;
        this.maxEntries = 1;
        this.maxPools = 1;
        this.maxAgeSeconds = 3600;
        this.evictionPolicy = IntegerConstants.TYPE_MIN;
        this.requestFlags = 0;
    }

    public static QueueInfo create(AdFormat format, Context context) {
        return new QueueInfo(format.name(), context);
    }

    /** The pool's state is not logged for these stand-ins. */
    public static boolean isLoggingEnabled() {
        return false;
    }
}
