/*
 * Holds one list row that wraps an ad view, a named code, a media list (type 1) or ChannelSettings
 * (type 2); callers read the type to know which getter has data.
 */
package app.model.item;

import ad.container.AdView;

import app.media3.MediaList;
import app.message.ChannelSettings;
import app.message.NamedCode;
import app.ui.adapter.ListItem;

public class PlaylistItem extends ListItem {
    private MediaList media;
    private ChannelSettings playlist;

    public PlaylistItem(AdView adView) {
        super(adView);
    }

    public PlaylistItem(MediaList mediaList) {
        this.media = mediaList;
        this.type = 1;
    }

    public PlaylistItem(NamedCode namedCode) {
        super(namedCode);
    }

    public PlaylistItem(ChannelSettings channelSettings) {
        this.playlist = channelSettings;
        this.type = 2;
    }

    /**
     * Nothing is held that needs freeing, so release does nothing.
     */
    @Override
    public void release() {
    }

    public ChannelSettings getPlaylist() {
        return this.playlist;
    }

    public MediaList getMedia() {
        return this.media;
    }
}
