/*
 * Keeps an adapter's item list in order as playlist data arrives, using items told apart by
 * TaskItem type codes 2, 3, 998 and 999. Each method first edits the shared items list. When an
 * adapter is attached, the method then tells it which index changed, so items is updated even when
 * no adapter exists. setPlaylistGroups removes the older entries, appends one item per new group
 * and hands the saved type 999 item back to setErrorItem. setErrorItem places that item relative
 * to the type 2 items, using the host's getLimit and isLocked.
 */
package playlist.presenter;

import java.util.List;

import ad.container.AdView;
import app.timeline.TimelineEditorImpl;
import app.message.NamedCode;
import app.media5.PlaybackConfig;
import app.subtitle.model.SubtitleEntry;
import app.subtitle.model.SubtitleGroup;
import app.subtitle.model.SubtitleOption;
import app.subtitle.model.SubtitleSettings;
import app.ui.adapter.BaseItemAdapter;
import app.ui.item.TaskItem;
import app.util2.AppUtils;

public abstract class PlaylistPresenter extends BaseItemAdapter<TaskItem> implements PlaylistView {
    /**
     * The same PlaybackConfig given to the superclass; setErrorItem reads its getLimit and
     * isLocked to choose where the type 999 item goes and how the adapter is told.
     */
    PlaybackConfig presenterHost;

    public PlaylistPresenter(PlaybackConfig host) {
        super(host);
        this.presenterHost = host;
    }

    @Override
    public void setPlaylistGroups(List<SubtitleGroup> groups) {
        // A list that AppUtils.isEmpty reports empty leaves every item in place. Otherwise all
        // type 3, 998, 2 and 999 items are removed first, and each new group item is appended with
        // its index passed to adapter.removeItem.
        if (!AppUtils.isEmpty(groups)) {
            removeLoadingItems2();
            removeLoading();
            removeItemsByType(2);
            // Keep the current type 999 item so it can be placed again after the new groups
            TaskItem errorItem = findItemByType(999);
            removeItemsByType(999);
            for (int i = 0; i < groups.size(); i++) {
                items.add(new TaskItem(groups.get(i)));
                if (adapter != null) adapter.removeItem(items.size() - 1);
            }
            // Runs after the groups are appended so that setErrorItem's placement counts the new
            // items.
            if (errorItem != null) setErrorItem(errorItem.getData());
        }
    }

    @Override
    public void clearUnavailable() {
        // Does nothing while any type 998 item exists. Otherwise it replaces the first type 3 item
        // with a NamedCode item built from getTitleText, or inserts that item at index 0 when
        // there is no type 3 item.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == 998)
                return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == 3) {
                items.set(i, new TaskItem(new NamedCode(getTitleText(), TimelineEditorImpl.CLIP_SELECTION_ID)));
                if (adapter != null)
                    adapter.setItemState(i);
                return;
            }
        }
        items.add(0, new TaskItem(new NamedCode(getTitleText(), TimelineEditorImpl.CLIP_SELECTION_ID)));
        if (adapter != null)
            adapter.removeItem(0);
    }

    @Override
    public void setPlayingItem(SubtitleSettings item) {
        // Only the first type 2 item whose task already has settings is updated. If no such item
        // exists, nothing changes.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == 2 && items.get(i).getTask().getSettings() != null) {
                items.get(i).getTask().setSettings(item);
                if (adapter != null)
                    adapter.setItemState(i);
                return;
            }
        }
    }

    @Override
    public void removeLoading() {
        // Removes every type 998 item. The i-- after each removal makes the loop check index i
        // again, which now holds the next item. Example: [998, 998, 2] ends as [2].
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == 998) {
                items.remove(i);
                if (adapter != null) {
                    adapter.refreshSpans();
                    adapter.selectItem(i);
                }
                i--;
            }
        }
    }

    @Override
    public int onRetry(int trackIndex) {
        // Returns the selected index of the first type 2 item whose task id equals trackIndex, or
        // -1 when none matches.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == 2) {
                if (items.get(i).getTask().getId() == trackIndex) {
                    return items.get(i).getTask().getSelectedIndex();
                }
            }
        }
        return -1;
    }

    @Override
    public SubtitleSettings getPlayingItem() {
        for (TaskItem item : items) {
            if (item.getType() == 2 && item.getTask().getSettings() != null) {
                return item.getTask().getSettings();
            }
        }
        return null;
    }

    @Override
    public void setLoadingItem(SubtitleOption header) {
        // Tries the first type 3 item, then the first type 998 item, and otherwise inserts at
        // index 0; each call changes exactly one item.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == 3) {
                items.set(i, new TaskItem(header));
                if (adapter != null)
                    adapter.setItemState(i);
                return;
            }
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == 998) {
                items.set(i, new TaskItem(header));
                if (adapter != null)
                    adapter.setItemState(i);
                return;
            }
        }
        items.add(0, new TaskItem(header));
        if (adapter != null)
            adapter.removeItem(0);
    }

    @Override
    public void bindTrackProgress(int assetIndex, int entryIndex, int state, SubtitleEntry entry) {
        TaskItem item;
        // Unlike setPlayingItem, this updates every type 2 item with a matching task id, not only
        // the first, and it skips null entries.
        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);
            if (item != null && item.getType() == 2 && item.getTask().getId() == assetIndex) {
                item.getTask().getTrack(entryIndex).replaceItem(state, entry);
            }
        }
    }

    public void removeLoadingItems2() {
        // Removes every type 3 item, with the same i-- recheck as removeLoading.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == 3) {
                items.remove(i);
                if (adapter != null) {
                    adapter.refreshSpans();
                    adapter.selectItem(i);
                }
                i--;
            }
        }
    }

    @Override
    public void setErrorItem(AdView item) {
        // A null item removes all type 999 items, and an existing type 999 item is replaced in
        // place.
        if (item == null) {
            removeItemsByType(999);
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == 999) {
                items.set(i, new TaskItem(item));
                if (adapter != null)
                    adapter.setItemState(i);
                return;
            }
        }
        // Example with getLimit() of 1: [3, 2, 2] becomes [3, 2, 999, 2], while [3, 2] has one
        // type 2 item and falls through to index 1, giving [3, 999, 2]. With getLimit() below 1
        // the item goes just before the first type 2 item.
        if (presenterHost.getLimit() >= 1) {
            int count = 0;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getType() == 2)
                    count++;
            }
            // With at least two groups the item goes right after the first group
            if (count >= 2) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getType() == 2) {
                        items.add(i + 1, new TaskItem(item));
                        if (adapter == null) return;
                        // A locked host gets the inserted index through removeItem; otherwise the
                        // adapter is told through clearItems.
                        if (presenterHost.isLocked()) adapter.removeItem(i + 1);
                        else adapter.clearItems();
                        return;
                    }
                }
            }
        } else {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getType() == 2) {
                    items.add(i, new TaskItem(item));
                    if (adapter == null) return;
                    if (presenterHost.isLocked()) adapter.removeItem(i);
                    else adapter.clearItems();
                    return;
                }
            }
        }
        // Used when no rule above inserted the item: index 1, after the first existing item, or
        // index 0 when the list is empty.
        if (items.size() > 0) {
            items.add(1, new TaskItem(item));
            if (adapter == null) return;
            if (presenterHost.isLocked()) adapter.removeItem(1);
            else adapter.clearItems();
        } else {
            items.add(0, new TaskItem(item));
            if (adapter == null) return;
            if (presenterHost.isLocked()) adapter.removeItem(0);
            else adapter.clearItems();
        }
    }

    public abstract String getTitleText();

    @Override
    public TaskItem toItem(AdView ad) {
        return new TaskItem(ad);
    }

    @Override
    public TaskItem createItem(NamedCode code) {
        return new TaskItem(code);
    }
}
