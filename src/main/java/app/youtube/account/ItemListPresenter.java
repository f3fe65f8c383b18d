/*
 * Keeps an adapter's list of entries in step with a filter over media ids. Media are wrapped as
 * type-1 channel entries whose enabled flag comes from the filter, and setFeatured keeps a type-2
 * featured entry at the head of the list. Each change first edits the list and then, when an
 * adapter is attached, passes it the affected position; with no adapter the list still changes.
 * Channel entries are matched by the media id of their settings' reference.
 */
package app.youtube.account;

import java.util.Iterator;
import java.util.List;

import app.media3.MediaWrapper;
import app.media5.PlaybackConfig;
import ad.container.AdView;
import app.message.ChannelSettings;
import app.message.NamedCode;
import app.settings3.AppPreferences;
import app.ui.adapter.BaseItemAdapter;
import app.util2.AppUtils;

public class ItemListPresenter extends BaseItemAdapter<ListItem> implements ItemList {
    /**
     * Decides by media id whether a channel entry is enabled; consulted both when entries are
     * added and when selection is refreshed.
     */
    private ItemFilter filter;
    /**
     * Read once from preferences when the presenter is built, so later preference changes do not
     * reach entries this instance adds; the same value fills two of the settings flags.
     */
    private boolean shortcutsEnabled = AppUtils.isConnectionAllowed(AppPreferences.getContext(), AppPreferences.getAutoPlayPreviewGif());
    private boolean expandOnStart = AppPreferences.isPreviewGifDuration();

    public ItemListPresenter(PlaybackConfig config, ItemFilter filter) {
        super(config);
        this.filter = filter;
    }

    @Override
    public void refreshSelection() {
        for (int i = 0; i < items.size(); i++) {
            ListItem item = items.get(i);
            // type 1: channel entry
            if (item.getType() == 1) {
                ChannelSettings settings = item.getVideo();
                boolean enabled = settings.isEnabled();
                boolean isAllowed = filter.accepts(settings.getRef().getMedia().getMediaId());
                // Only channel entries whose enabled flag disagrees with the filter's current
                // answer are changed and reported, so other rows are left alone; entries of other
                // types are skipped.
                if (enabled != isAllowed) {
                    settings.setEnabled(isAllowed);
                    if (adapter != null) {
                        adapter.setItemState(i);
                    }
                }
            }
        }
    }

    @Override
    public void removeByUrl(String url) {
        // Every matching channel entry is removed, not just the first; entries of other types
        // never match.
        Iterator<ListItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            ListItem item = iterator.next();
            if (item.getType() == 1 && item.getVideo().getRef().getMedia().getMediaId().equals(url)) {
                // The position is read before the removal, so it names the row the entry occupied;
                // later rows then shift down by one.
                int pos = items.indexOf(item);
                iterator.remove();
                if (adapter != null) {
                    adapter.selectItem(pos);
                }
            }
        }
    }

    @Override
    public void addItems(List<MediaWrapper> items) {
        for (int i = 0; i < items.size(); i++) {
            MediaWrapper item = items.get(i);
            // Each media is appended as a channel entry, enabled only if the filter accepts its
            // media id, and the adapter gets the new last index, so adding three media to a list
            // of five reports 5, 6 and 7.
            this.items.add(new ListItem(new ChannelSettings(item,
                    filter.accepts(item.getMedia().getMediaId()),
                    shortcutsEnabled,
                    shortcutsEnabled,
                    expandOnStart)));
            if (adapter != null) {
                adapter.removeItem(this.items.size() - 1);
            }
        }
    }

    @Override
    public void setFeatured(ListItem item) {
        // Only the first featured entry found is handled; the return ends the scan.
        for (int i = 0; i < items.size(); i++) {
            // type 2: featured entry, kept at the top of the list
            if (items.get(i).getType() == 2) {
                // Already at the head: it is replaced in place and row 0 is reported.
                if (i == 0) {
                    this.items.set(0, item);
                    if (adapter != null) {
                        adapter.setItemState(i);
                    }
                } else {
                    // Elsewhere, say at index 3: it is removed there, then the new item goes in at
                    // 0, pushing old rows 0 to 2 down to 1 to 3; both positions are reported.
                    this.items.remove(i);
                    if (adapter != null) {
                        adapter.selectItem(i);
                    }
                    this.items.add(0, item);
                    if (adapter != null) {
                        adapter.removeItem(0);
                    }
                }
                return;
            }
        }

        // No featured entry yet: the new one is inserted at the head and every existing row moves
        // down one.
        this.items.add(0, item);
        if (adapter != null) {
            adapter.removeItem(0);
        }
    }

    @Override
    public ListItem getFeatured() {
        // Returns the first featured entry, or null when the list holds none.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == 2) {
                return items.get(i);
            }
        }
        return null;
    }

    @Override
    public ListItem createItem(NamedCode code) {
        return new ListItem(code);
    }

    @Override
    public ListItem toItem(AdView adView) {
        return new ListItem(adView);
    }

    /**
     * Predicate over a media id; the presenter passes the id of each channel entry's media.
     */
    public interface ItemFilter {
        boolean accepts(String value);
    }
}
