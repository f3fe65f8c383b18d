/*
 * Holds a list of ItemListModel tracks under an id, a label and a group index, along with which
 * track is selected. Selection starts at 0 for a non-empty list and -1 for a null or empty one;
 * callers then move it with setSelectedIndex. Tracks can be fetched with a bounds check or mapped
 * to their Caption sources, and release clears each track's listener.
 */
package app.subtitle.model;

import java.util.ArrayList;
import java.util.List;


import app.list3.ItemListModel;

import app.model4.Caption;
import app.util2.AppUtils;

public class SubtitleGroup {
    private List<ItemListModel> tracks;
    private SubtitleSettings settings;
    private int selectedIndex;
    private int id;
    private String label;
    private int index;

    public SubtitleGroup(int groupId, String groupLabel, int groupIndex, List<ItemListModel> list) {
        label = groupLabel;
        index = groupIndex;
        tracks = list;
        id = groupId;
        selectedIndex = AppUtils.isEmpty(tracks) ? -1 : 0;
    }

    public String getLabel() {
        return label;
    }

    public ItemListModel getSelectedTrack() {
        // Unlike getTrack, this does no range check. Callers must keep selectedIndex within 0 to
        // size-1 whenever the list is non-empty.
        return AppUtils.isEmpty(tracks) ? null : tracks.get(selectedIndex);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public ItemListModel getTrack(int index) {
        // For three tracks, indexes 0 to 2 return a track, and -1 or 3 return null, as does a null
        // list.
        if (tracks != null && index >= 0 && index < tracks.size()) {
            return tracks.get(index);
        } else {
            return null;
        }
    }

    public List<ItemListModel> getTracks() {
        return tracks;
    }

    public List<Caption> getTrackSources() {
        // Builds a new list on each call, one Caption per track in the same order; a null list
        // gives an empty result.
        List<Caption> result = new ArrayList<>();
        if (tracks == null) {
            return result;
        }
        for (ItemListModel track : tracks) {
            result.add(track.getSource());
        }
        return result;
    }

    /**
     * Returns the groupIndex passed to the constructor.
     */
    public int getMode() {
        return index;
    }

    public int getId() {
        return id;
    }

    public SubtitleSettings getSettings() {
        return settings;
    }

    public void setSettings(SubtitleSettings settings) {
        this.settings = settings;
    }

    public void release() {
        if (AppUtils.isEmpty(tracks)) {
            return;
        }

        for (ItemListModel track : tracks) {
            track.clearListener();
        }
    }

    /**
     * Stores any value without checking it against the track count.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
