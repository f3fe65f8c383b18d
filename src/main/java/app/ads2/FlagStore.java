/*
 * Keeps named timing events from one AdTimingRecorder in a map. put stores a node directly, and
 * refresh closes the event stored under one key by adding the new label to it, then starts a fresh
 * event under the new label at the same time.
 */
package app.ads2;

import java.util.HashMap;
import java.util.Map;

public final class FlagStore {
    private final AdTimingRecorder source;
    private final Map<String, TimestampedNode> values;

    public FlagStore(AdTimingRecorder adTimingRecorder) {
        this.source = adTimingRecorder;
        this.values = new HashMap<>();
    }

    public final void put(String str, TimestampedNode timestampedNode) {
        this.values.put(str, timestampedNode);
    }

    /**
     * For refresh("b", "a", t), "b" is added to the node under "a" at t, and "b" then maps to a
     * new event begun at t.
     */
    public final void refresh(String str, String previousKey, long time) {
        TimestampedNode timestampedNode = this.values.get(previousKey);
        AdTimingRecorder adTimingRecorder = this.source;
        String[] strArr = {str};
        // A missing previous key only skips the addEvents step; the new entry is still stored.
        if (adTimingRecorder != null && timestampedNode != null) {
            adTimingRecorder.addEvents(timestampedNode, time, strArr);
        }
        Map<String, TimestampedNode> map = this.values;
        AdTimingRecorder recorder = this.source;
        // With no recorder, the key is mapped to null rather than removed.
        map.put(str, recorder == null ? null : recorder.newEvent(time));
    }

    public final AdTimingRecorder getSource() {
        return this.source;
    }
}
