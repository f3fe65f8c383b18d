package app.ads2;

public final class AdRequestState {
    public final Object payload;
    public final RequestDescriptor requestInfo;
    public final ResponseEntries responseInfo;
    public final IntValue[] signals;

    public AdRequestState(RequestDescriptor requestDescriptor, ResponseEntries responseEntries, Object obj, IntValue[] intValueArr) {
        this.requestInfo = requestDescriptor;
        this.responseInfo = responseEntries;
        this.payload = obj;
        this.signals = intValueArr;
    }

    /**
     * Compares entry i of both response lists and both signal arrays. A null other state returns
     * false. An i outside either signals array throws ArrayIndexOutOfBoundsException.
     */
    public final boolean matchesAt(AdRequestState adRequestState, int i) {
        if (adRequestState == null) {
            return false;
        }
        ResponseEntries responses = this.responseInfo;
        ResponseEntries otherResponses = adRequestState.responseInfo;
        return CompareUtil.areEqual(responses.get(i), otherResponses.get(i)) && CompareUtil.areEqual(this.signals[i], adRequestState.signals[i]);
    }
}
