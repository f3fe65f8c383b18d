/*
 * Wraps a channel summary together with a kind value that starts at 0 and that no code here
 * changes.
 */
package app.message;

import app.model.ChannelSummary;

public class TypedEntry{
    private ChannelSummary item;
    private int kind = 0;
    public TypedEntry(ChannelSummary item) {
        this.item = item;
    }

    public ChannelSummary getItem() {
        return item;
    }

    public int getKind() {
        return kind;
    }
}
