package app.ads2;

import com.google.android.exoplayer2.util.Util;

/**
 * Holds request and response track data, an opaque payload and per-index signal values, and
 * compares two states at a single index.
 */
public final class AdRequestState {
    public final Object payload;
    public final TrackGroupArray requestInfo;
    public final TrackSelectionArray responseInfo;
    public final IntValue[] signals;

    public AdRequestState(TrackGroupArray requestDescriptor, TrackSelectionArray responseEntries, Object obj, IntValue[] intValueArr) {
        this.requestInfo = requestDescriptor;
        this.responseInfo = responseEntries;
        this.payload = obj;
        this.signals = intValueArr;
    }

    /**
     * Two states match at index i only when the response entry and the signal at i are both equal
     * by Util.areEqual, which treats two nulls as equal. A null other state never matches, and i
     * must be valid for both arrays.
     */
    public final boolean matchesAt(AdRequestState adRequestState, int i) {
        if (adRequestState == null) {
            return false;
        }
        return Util.areEqual(this.responseInfo.get(i), adRequestState.responseInfo.get(i)) && Util.areEqual(this.signals[i], adRequestState.signals[i]);
    }
}
