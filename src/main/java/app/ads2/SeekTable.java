/*
 * Holds parallel per-sample arrays of offsets, sizes, timestamps and flags, checked to be equal in
 * length. It finds the nearest sample marked as a keyframe by flag bit 1 before or after a given
 * time.
 */
package app.ads2;

import com.google.android.exoplayer2.util.Util;

final class SeekTable {
    public final int[] flags;
    public final int length;
    public final long[] offsets;
    public final int[] sizes;
    public final long[] timesUs;
    public final int count;

    public SeekTable(long[] offsets, int[] sizes, int maximumSize, long[] timesUs, int[] flags) {
        Preconditions.checkArgument(sizes.length == timesUs.length);
        Preconditions.checkArgument(offsets.length == timesUs.length);
        Preconditions.checkArgument(flags.length == timesUs.length);
        this.offsets = offsets;
        this.sizes = sizes;
        this.count = maximumSize;
        this.timesUs = timesUs;
        this.flags = flags;
        this.length = offsets.length;
    }

    public final int findKeyframeBefore(long timeUs) {
        // Starts at the last sample at or before timeUs and walks backwards; gives -1 if timeUs
        // precedes every sample or no earlier sample is flagged.
        for (int i = Util.binarySearchFloor(this.timesUs, timeUs, true, false); i >= 0; i--) {
            if ((this.flags[i] & 1) != 0) {
                return i;
            }
        }
        return -1;
    }

    public final int findKeyframeAfter(long timeUs) {
        // Starts at the first sample at or after timeUs and walks forwards; gives -1 if no later
        // sample is flagged.
        for (int i = Util.binarySearchCeil(this.timesUs, timeUs, true, false); i < this.timesUs.length; i++) {
            if ((this.flags[i] & 1) != 0) {
                return i;
            }
        }
        return -1;
    }
}
