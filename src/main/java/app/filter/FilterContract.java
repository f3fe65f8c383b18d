package app.filter;

import android.util.Pair;

import java.util.List;

import app.media3.MediaWrapper;
import app.source.SourceItem;
import app.subtitle.model.SourceWrapper;
import app.subtitle.model.SubtitleOption;
import app.ui.adapter.ItemList;

/**
 * A SourceItem list whose flags are re-evaluated in place, with the host told row by row.
 */
public interface FilterContract extends ItemList<SourceItem> {

    void refreshSelection();

    void addItem(SubtitleOption captionTrack);

    void setFirstItem(SourceWrapper srtUrl);

    void syncSelection();

    void addItems(List<MediaWrapper> items);

    List<Pair<SourceItem, Integer>> getFilterPairs();

    void removeProgressItem();
}
