/*
 * Keeps the rows of a playlist screen: media lists of type 1 and ChannelSettings entries of type 2
 * built from MediaWrapper values. A Filter decides, from a media id, whether each entry is
 * enabled. addItems applies it when rows are added, and onRefresh applies it again to every row.
 * insertFirst keeps at most one type-1 row and puts it first. Each change is passed to the adapter
 * when one is attached.
 */
package playlist;

import java.util.Iterator;
import java.util.List;

import ad.container.AdView;

import app.media3.MediaList;
import app.media3.MediaWrapper;
import app.media5.PlaybackConfig;
import app.message.ChannelSettings;
import app.message.NamedCode;
import app.model.item.PlaylistItem;
import app.settings3.AppPreferences;
import app.ui.adapter.BaseItemAdapter;
import app.util2.AppUtils;

public class PlaylistPresenter extends BaseItemAdapter<PlaylistItem> implements PlaylistView {
    /**
     * Preferences are read once, when the presenter is built, so entries added later use those
     * values until a new presenter is created.
     */
    private boolean autoPlay = AppUtils.isConnectionAllowed(AppPreferences.getContext(), AppPreferences.getAutoPlayPreviewGif());
    private Filter filter;
    private boolean repeatEnabled = AppPreferences.isPreviewGifDuration();

    public interface Filter {
        boolean matches(String str);
    }

    public PlaylistPresenter(PlaybackConfig playbackConfig, Filter filter) {
        super(playbackConfig);
        this.filter = filter;
    }

    @Override
    public PlaylistItem createItem(NamedCode namedCode) {
        return new PlaylistItem(namedCode);
    }

    @Override
    public PlaylistItem toItem(AdView adView) {
        return new PlaylistItem(adView);
    }

    @Override
    public void onRefresh() {
        for (int i = 0; i < this.items.size(); i++) {
            PlaylistItem playlistItem = this.items.get(i);
            // Only rows whose enabled state differs from the filter result are changed and
            // reported, so unchanged rows are not refreshed.
            if (playlistItem.getType() == 2) {
                ChannelSettings playlist = playlistItem.getPlaylist();
                boolean isEnabled = playlist.isEnabled();
                boolean matches = this.filter.matches(playlist.getRef().getMedia().getId());
                if (isEnabled != matches) {
                    playlist.setEnabled(matches);
                    if (this.adapter != null) {
                        this.adapter.setItemState(i);
                    }
                }
            }
        }
    }

    @Override
    public void removeByTitle(String str) {
        Iterator<PlaylistItem> it = this.items.iterator();
        while (it.hasNext()) {
            PlaylistItem playlistItem = it.next();
            if (playlistItem.getType() == 2 && playlistItem.getPlaylist().getRef().getMedia().getId().equals(str)) {
                // The index is taken before removal, so the adapter is told the row's old
                // position.
                int indexOf = this.items.indexOf(playlistItem);
                it.remove();
                if (this.adapter != null) {
                    this.adapter.selectItem(indexOf);
                }
            }
        }
    }

    @Override
    public void insertFirst(MediaList mediaList) {
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).getType() == 1) {
                // A type-1 row already first is replaced in place and nothing is inserted.
                if (i == 0) {
                    this.items.set(0, new PlaylistItem(mediaList));
                    if (this.adapter != null) {
                        this.adapter.setItemState(0);
                    }
                    return;
                }
                this.items.remove(i);
                if (this.adapter != null) {
                    this.adapter.selectItem(i);
                }
                // The index steps back after a removal so the next row, which has shifted down, is
                // not skipped. For example, [A, M, B] with M of type 1 becomes [A, B], then the
                // new list is inserted to give [new, A, B].
                i--;
            }
        }
        this.items.add(0, new PlaylistItem(mediaList));
        if (this.adapter != null) {
            this.adapter.removeItem(0);
        }
    }

    @Override
    public void addItems(List<MediaWrapper> list) {
        for (int i = 0; i < list.size(); i++) {
            MediaWrapper mediaWrapper = list.get(i);
            // The filter result sets the enabled flag, and the autoPlay preference is passed for
            // two settings.
            this.items.add(new PlaylistItem(new ChannelSettings(mediaWrapper, this.filter.matches(mediaWrapper.getMedia().getId()), this.autoPlay, this.autoPlay, this.repeatEnabled)));
            if (this.adapter != null) {
                this.adapter.removeItem(this.items.size() - 1);
            }
        }
    }
}
