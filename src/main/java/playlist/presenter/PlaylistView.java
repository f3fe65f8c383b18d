/*
 * Declares the calls that set playlist groups, place the typed items and read or update track
 * state on an ItemList of TaskItem, which PlaylistPresenter implements.
 */
package playlist.presenter;

import java.util.List;

import ad.container.AdView;
import app.subtitle.model.SubtitleEntry;
import app.subtitle.model.SubtitleGroup;
import app.subtitle.model.SubtitleOption;
import app.subtitle.model.SubtitleSettings;
import app.ui.adapter.ItemList;
import app.ui.item.TaskItem;

public interface PlaylistView extends ItemList<TaskItem> {
    void setPlaylistGroups(List<SubtitleGroup> groups);

    void setErrorItem(AdView item);

    void clearUnavailable();

    void setPlayingItem(SubtitleSettings item);

    void removeLoading();

    int onRetry(int position);
    SubtitleSettings getPlayingItem();

    void setLoadingItem(SubtitleOption header);

    void bindTrackProgress(int position, int groupIndex, int status, SubtitleEntry entry);
}
