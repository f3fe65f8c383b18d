/*
 * Pairs channel settings with a revision number that starts at 1 and is never changed in this
 * class.
 */
package app.tasks.model;

import app.message.ChannelSettings;

public class Handle {
    private ChannelSettings filter;
    private int revision;

    public Handle(ChannelSettings filter) {
        this.filter = filter;
        revision = 1;
    }

    public ChannelSettings getFilter() {
        return filter;
    }

    public int getRevision() {
        return revision;
    }
}
