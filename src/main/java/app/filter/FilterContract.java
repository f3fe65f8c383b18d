package app.filter;

import android.util.Pair;

import java.util.List;

import app.media3.MediaWrapper;
import app.source.SubtitleListItem;
import app.subtitle.model.SourceWrapper;
import app.subtitle.model.SubtitleOption;
import app.ui.adapter.ItemList;

/**
 * A SubtitleListItem list whose flags are re-evaluated in place, with the host told row by row.
 */
public interface FilterContract extends ItemList<SubtitleListItem> {

    void refreshSelection();

    void addItem(SubtitleOption captionTrack);

    void setFirstItem(SourceWrapper srtUrl);

    void syncSelection();

    void addItems(List<MediaWrapper> items);

    List<Pair<SubtitleListItem, Integer>> getFilterPairs();

    void removeProgressItem();
}
