/*
 * A fixed snapshot of values read from a Channel at construction, paired with a label and a
 * ChannelInfo source. The Channel itself is not kept, so later calls on it do not change these
 * fields.
 */
package model2;

import app.channel2.ChannelInfo;
import app.media3.Channel;

public class UploadTaskInfo {
    private final String label;
    private final String path;
    private final String pageKey;
    private final long timestamp;
    private final String category;
    private final ChannelInfo source;
    private final boolean flagged;

    public UploadTaskInfo(Channel data, String label, ChannelInfo source) {
        this.label = label;
        this.path = data.getWebPageUrl();
        this.pageKey = data.getThumbnailHighResUrl();
        // Holds the follower count as it was at construction; category holds the count's display
        // string.
        this.timestamp = data.getFollowersCount();
        this.category = data.getFollowersCountString();
        this.source = source;
        this.flagged = data.isFollowed();
    }

    public String getLabel() {
        return label;
    }

    public String getCategory() {
        return category;
    }

    public ChannelInfo getSource() {
        return source;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public String getPath() {
        return pageKey;
    }
}
