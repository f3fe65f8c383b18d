package app.ads2;

import java.io.IOException;

// Stand-in for the ad SDK's merge failure: why a MergingSource can't
// merge its children's timelines.
final class IllegalMergeException extends IOException {
    final int reason;

    IllegalMergeException(int reason) {
        this.reason = reason;
    }
}
