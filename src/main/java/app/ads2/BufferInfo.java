/*
 * Plain mutable holder for one buffer's timing, flags, sizes and payload, with no logic.
 */
package app.ads2;

public final class BufferInfo {

    public long timestampUs;

    public int flags;

    public int count;

    public Object data;

    public long deadlineUs;
    public boolean encrypted, keyFrame;
    public long durationUs, offset, size;
}
