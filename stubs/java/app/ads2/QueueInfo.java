package app.ads2;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

// Stand-in for the ad SDK's preload queue description (the first commit
// also names it VideoInfo, field 10 of the request parcel): the key that a queued load's signals are
// fetched for, and the size, age and eviction limits of the ad pool of one format (create makes one
// from the format, with the pool's plain defaults). The parcel carries the format and the limits.
public final class QueueInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<QueueInfo> CREATOR = new Parcelable.Creator<QueueInfo>() {
        @Override
        public QueueInfo createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            int format = 0;
            int maxEntries = 0;
            int maxPools = 0;
            int maxAgeSeconds = 0;
            String poolName = null;
            int evictionPolicy = 0;
            int requestFlags = 0;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        format = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 2:
                        maxEntries = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 3:
                        maxPools = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 4:
                        maxAgeSeconds = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 5:
                        poolName = SafeParcelReader.createString(parcel, header);
                        break;
                    case 6:
                        evictionPolicy = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 7:
                        requestFlags = SafeParcelReader.readInt(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new QueueInfo(format, maxEntries, maxPools, maxAgeSeconds, poolName, evictionPolicy, requestFlags);
        }

        @Override
        public QueueInfo[] newArray(int size) {
            return new QueueInfo[size];
        }
    };

    public final int format;
    public final String queueKey;
    public final String poolName;
    public final Context context;
    public final int maxEntries;
    public final int maxPools;
    public final int maxAgeSeconds;
    public final int evictionPolicy;
    public final int requestFlags;

    public QueueInfo(String queueKey) {
        this(queueKey, null, -1);
    }

    private QueueInfo(String queueKey, Context context, int format) {
        this.format = format;
        this.queueKey = queueKey;
        this.poolName = queueKey;
        this.context = context;
        this.maxEntries = 1;
        this.maxPools = 1;
        this.maxAgeSeconds = 3600;
        this.evictionPolicy = IntegerConstants.TYPE_MIN;
        this.requestFlags = 0;
    }

    private QueueInfo(int format, int maxEntries, int maxPools, int maxAgeSeconds, String poolName, int evictionPolicy,
            int requestFlags) {
        this.format = format;
        this.queueKey = poolName;
        this.poolName = poolName;
        this.context = null;
        this.maxEntries = maxEntries;
        this.maxPools = maxPools;
        this.maxAgeSeconds = maxAgeSeconds;
        this.evictionPolicy = evictionPolicy;
        this.requestFlags = requestFlags;
    }

    public static QueueInfo create(AdFormat format, Context context) {
        return new QueueInfo(format.name(), context, format.ordinal());
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.format);
        SafeParcelWriter.writeInt(parcel, 2, this.maxEntries);
        SafeParcelWriter.writeInt(parcel, 3, this.maxPools);
        SafeParcelWriter.writeInt(parcel, 4, this.maxAgeSeconds);
        SafeParcelWriter.writeString(parcel, 5, this.poolName, false);
        SafeParcelWriter.writeInt(parcel, 6, this.evictionPolicy);
        SafeParcelWriter.writeInt(parcel, 7, this.requestFlags);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    /** The pool's state is not logged for these stand-ins. */
    public static boolean isLoggingEnabled() {
        return false;
    }
}
