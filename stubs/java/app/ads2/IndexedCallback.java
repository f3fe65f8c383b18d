package app.ads2;

// Stand-in for the ad SDK's per-child source callback: hands child
// index's timeline to the MergingSource.
final class IndexedCallback implements ChannelCallback {
    private final MergingSource owner;
    private final int index;

    IndexedCallback(MergingSource owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void dispatch(Timeline timeline, Object data) {
        owner.onChildResult(index, timeline, data);
    }
}
