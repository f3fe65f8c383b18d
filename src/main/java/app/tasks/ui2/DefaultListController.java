/*
 * Keeps an ordered list of Node2 entries and notifies an attached adapter after each change. Media
 * containers are imported as channel, header or footer entries. An artist is turned into one task
 * entry at index 0, and a summary or empty marker can be cleared or placed at the front. The
 * shared Matcher2 decides whether a media licence passes. That result sets each channel entry's
 * enabled flag on import and on applyFilters, and it also drives the filtering of the task's track
 * tree. Every adapter call is null-guarded, so the list can be filled before an adapter is
 * attached.
 */
package app.tasks.ui2;

import java.util.List;

import ad.container.AdView;
import app.data.result.ResultListModel;
import app.data.tree.AbstractTreeModel;
import app.media3.MediaContainer;
import app.media5.PlaybackConfig;
import app.message.ChannelSettings;
import app.message.NamedCode;
import app.search.ArtistInfo;
import app.search.SearchSuggestion;
import app.settings3.AppPreferences;
import app.tasks.model.EmptyItem;
import app.tasks.model.Node2;
import app.tasks.model.TaskSettings;
import app.ui.adapter.BaseItemAdapter;
import app.util2.AppUtils;

public class DefaultListController extends BaseItemAdapter<Node2> implements ListController {
    private Matcher2 matcher;
    private boolean enabled;
    private boolean compact;

    public DefaultListController(PlaybackConfig config, Matcher2 matcher) {
        super(config);
        this.matcher = matcher;
        // Read once at construction from the preferences; each channel entry built later gets this
        // value for two of its flags.
        enabled = AppUtils.isConnectionAllowed(AppPreferences.getContext(), AppPreferences.getAutoPlayPreviewGif());
        compact = AppPreferences.isPreviewGifDuration();
    }

    /**
     * Re-checks each channel entry against the matcher and flips only the entries whose state
     * differs. For example, if an entry is enabled but matches() returns false, it becomes
     * disabled and the adapter is told about index k. Task entries refresh their track tree
     * instead.
     */
    @Override
    public void applyFilters() {
        Node2 node;
        ChannelSettings settings;

        for (int k = 0; k < items.size(); k++) {
            boolean isEnabled;
            node = items.get(k);

            if (node.getType() == 4) {
                settings = node.getFilter();
                isEnabled = settings.isEnabled();

                if (isEnabled != matcher.matches(
                        settings.getRef().getMedia().getLicense())) {
                    settings.setEnabled(!isEnabled);
                    if (adapter != null)
                        adapter.setItemState(k);
                }
            } else if (node.getType() == 1) {
                node.getTask().fireCallback();
            }
        }
    }

    /**
     * The summary is removed even when item is null, so a null call still clears it.
     */
    @Override
    public void addFirst(Node2 item){
        removeSummary();
        if(item == null) return;
        items.add(0, item);
        if (adapter != null)
            adapter.removeItem(0);
    }

    /**
     * Returns the first suggestion entry's children, or null when the list has none.
     */
    @Override
    public List<SearchSuggestion> getChildren(){
        for(Node2 node: items){
            if(node.getType() == 6)
                return node.getChildren();
        }
        return null;
    }

    /**
     * Returns the first task entry's settings, or null when there is no task entry.
     */
    @Override
    public TaskSettings getTask(){
        for(Node2 node: items){
            if(node.getType() == 1)
                return node.getTask();
        }
        return null;
    }

    /**
     * Removing any existing marker first keeps a single marker, always at index 0, provided
     * markers are only added here.
     */
    @Override
    public void addMarker(){
        removeMarker();
        items.add(0, new Node2(new EmptyItem()));
        if (adapter != null)
            adapter.removeItem(0);
    }

    /**
     * Appends in input order. Container types 0, 1 and 2 become channel, header and footer
     * entries; any other type is skipped. For example, types [0, 2, 5] add two entries.
     */
    @Override
    public void importEntries(List<MediaContainer> mediaContainers){
        MediaContainer container;

        for(int k=0;k < mediaContainers.size(); k ++) {
            container = mediaContainers.get(k);
            switch (container.getType()) {
                case 0:
                    // The channel starts enabled exactly when the matcher accepts its licence, so
                    // it agrees with a later applyFilters.
                    items.add(new Node2(new ChannelSettings(container.getMediaWrapper(),
                            matcher.matches(container.getMediaWrapper().getMedia().getLicense()),
                            enabled, enabled, compact)));

                    if (adapter != null)
                        adapter.removeItem(items.size() - 1);
                    break;

                case 1:
                    items.add(new Node2(container.getMediaListWrapper()));

                    if (adapter != null)
                        adapter.removeItem(items.size() - 1);
                    break;

                case 2:
                    items.add(new Node2(container.getUploaderWrapper()));

                    if (adapter != null)
                        adapter.removeItem(items.size() - 1);
                    break;
            }
        }
    }

    /**
     * Builds a task from the artist's data and inserts it at index 0, ahead of every existing
     * entry.
     */
    @Override
    public void prependEntry(ArtistInfo key){
        TaskSettings task = new TaskSettings();
        task.setOptions(key.getArtist());
        task.setTitle(key.getArtistGenre());
        task.setSource(key.getMix());
        task.setTags(key.getMixBannerImagesLinks());
        task.setTarget(key.getTopTracksPlaylist());
        // The tree model filters top tracks through the same matcher, so fireCallback in
        // applyFilters refreshes it with the current matching rule.
        task.setCallback(new AbstractTreeModel(key.getTopTracks()) {
            @Override
            public boolean matchesFilter(String mimeType){
                return matcher.matches(mimeType);
            }
        });
        task.setListener(new ResultListModel(key.getAlbums()));

        items.add(0, new Node2(task));

        if(adapter != null)
            adapter.removeItem(0);
    }

    /**
     * Removes only the first summary entry found, then stops.
     */
    public void removeSummary(){
        for(int k=0; k < items.size(); k++){
            if (items.get(k).getType() == 7) {
                items.remove(k);
                if (adapter != null)
                    adapter.selectItem(k);
                return;
            }
        }
    }

    /**
     * Removes only the first marker entry found, then stops.
     */
    @Override
    public void removeMarker(){
        for(int k=0; k < items.size(); k++){
            if (items.get(k).getType() == 8) {
                items.remove(k);
                if (adapter != null)
                    adapter.selectItem(k);
                return;
            }
        }
    }

    @Override
    public Node2 createItem(NamedCode item) {
        return new Node2(item);
    }

    @Override
    public Node2 toItem(AdView ad) {
        return new Node2(ad);
    }

    /**
     * Decides whether a licence or mime-type string passes the active filter.
     */
    public interface Matcher2{
        boolean matches(String mimeType);
    }
}
