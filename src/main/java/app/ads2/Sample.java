package app.ads2;

public final class Sample {
    public long timestampUs;
    public int index;
    private boolean isUsed;
    private Object value;
    private long durationUs;
    public Object payload;

    /**
     * size is stored as index, the window the period belongs to; keyframe is not stored. isUsed is
     * reset, so one instance can be reused for each sample.
     */
    public final Sample initialize(
            Object data, Object metadata, int size, long timestampUs,
            long durationUs, boolean keyframe) {
        this.value = data;
        this.payload = metadata;
        this.index = size;
        this.timestampUs = timestampUs;
        this.durationUs = durationUs;
        this.isUsed = false;
        return this;
    }

    public final long getDurationUs() {
        return durationUs;
    }
}
