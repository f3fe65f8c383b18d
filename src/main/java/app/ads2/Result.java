package app.ads2;

/** Result holder that distinguishes successful payloads from {@link AdException3} failures. */
public final class Result<T> {
    /** Payload returned by a successful operation. */
    public final T value;

    /** Cached-load metadata when available. */
    public final CacheRecord loadError;

    /** Failure descriptor for unsuccessful operations. */
    public final AdException3 error;

    public boolean flag = false;

    /**
     * Success form; msg may be null when no cached-load metadata exists.
     */
    private Result(T v, CacheRecord msg) {
        this.value = v;
        this.loadError = msg;
        this.error = null;
    }

    /**
     * Failure form; value and loadError stay null.
     */
    private Result(AdException3 msg) {
        this.value = null;
        this.loadError = null;
        this.error = msg;
    }

    /** Creates a successful result wrapper. */
    public static <T> Result<T> success(T v, CacheRecord msg) {
        return new Result<T>(v, msg);
    }

    /** Creates a failure result wrapper. */
    public static <T> Result<T> failure(AdException3 msg) {
        return new Result<T>(msg);
    }

}
