package app.ads2;

// Stand-in for the ad SDK's request snapshot holder (not in the first commit): holds the snapshot
// its provider builds it with.
public final class SnapshotHolder {
    public final AdRequestSnapshot snapshot;

    public SnapshotHolder(AdRequestSnapshot snapshot) {
        this.snapshot = snapshot;
    }
}
