/*
 * Declares the editing operations on a list of TimelineItem rows, on top of ItemList. These cover
 * placing clips, a drop marker, a selected option, a header and a flag row, and enabling media
 * rows through a filter. They also read or change track settings and entries found by id.
 */
package app.timeline;

import java.util.List;

import app.media3.MediaWrapper;
import app.source.TimelineItem;
import app.subtitle.model.Flag;
import app.subtitle.model.PlayerState;
import app.subtitle.model.SubtitleEntry;
import app.subtitle.model.SubtitleGroup;
import app.subtitle.model.SubtitleOption;
import app.subtitle.model.SubtitleSettings;
import app.ui.adapter.ItemList;

public interface TimelineEditor extends ItemList<TimelineItem> {
    public void applyFilters();

    public void insertClips(List<SubtitleGroup> clips);

    public void insertMarker();

    public void clearMarkers();

    public void addClips(List<MediaWrapper> media);

    public void setTrackEffect(SubtitleSettings trackEffects);

    public SubtitleSettings getTrackEffect();

    public void setHeaderItem(PlayerState playerState);

    public void setSelectedItem(SubtitleOption row);

    public void clearSelection();

    public void insertItem(Flag row);

    public int onRetry(int code);

    public void updateChild(int key, int code, int enabled, SubtitleEntry row);
}
