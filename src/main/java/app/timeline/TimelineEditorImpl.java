/*
 * Keeps an ordered items list of timeline rows and edits it by finding rows through their type
 * code. For type 998, 5 and 3 rows, a secondary code or id also counts. Most insertions look for
 * an anchor: a row of the same kind is replaced in place, and otherwise the new row goes right
 * after the last row of type 1 or 999. Each change is reported by index to the adapter when one is
 * attached. The Filter gives the marker text and decides which media rows are enabled.
 */
package app.timeline;

import java.util.List;

import ad.container.AdView;
import app.media3.MediaWrapper;
import app.media5.PlaybackConfig;
import app.message.ChannelSettings;
import app.message.NamedCode;
import app.settings3.AppPreferences;
import app.source.TimelineItem;
import app.subtitle.model.Flag;
import app.subtitle.model.PlayerState;
import app.subtitle.model.SubtitleEntry;
import app.subtitle.model.SubtitleGroup;
import app.subtitle.model.SubtitleOption;
import app.subtitle.model.SubtitleSettings;
import app.ui.adapter.BaseItemAdapter;
import app.util2.AppUtils;

public class TimelineEditorImpl extends BaseItemAdapter<TimelineItem> implements TimelineEditor {
    /**
     * DROP_MARKER_ID and PLACEHOLDER_ID tell type 998 rows apart by their loading code, while
     * CLIP_SELECTION_ID is only compared with the sync source type of type 5 rows, so sharing the
     * value 1 with DROP_MARKER_ID never makes one row pass both checks.
     */
    public static int DROP_MARKER_ID = 1;
    public static int CLIP_SELECTION_ID = 1;
    public static int PLACEHOLDER_ID = 2;

    /**
     * Read once when the editor is built and passed as two of the ChannelSettings flags in
     * addClips, so a later preference change only affects editors created afterwards.
     */
    private boolean hasPreview = AppUtils.isConnectionAllowed(AppPreferences.getContext(), AppPreferences.getAutoPlayPreviewGif());
    /**
     * Also read once at construction and passed as the last ChannelSettings flag in addClips.
     */
    private boolean allowsOverlap = AppPreferences.isPreviewGifDuration();

    private Filter filter;

    public TimelineEditorImpl(PlaybackConfig listener, Filter filter) {
        super(listener);
        this.filter = filter;
    }

    /**
     * If the last row already is a type 998 row with code PLACEHOLDER_ID nothing changes;
     * otherwise any placeholders elsewhere are removed first and a new one is appended at the end.
     */
    @Override
    public void addLoadingItem() {
        if (items.size() > 0) {
            TimelineItem niower = items.get(items.size() - 1);

            if (niower.getType() == 998 && niower.getLoadingInfo().getCode() == PLACEHOLDER_ID) {
                return;
            }
        }

        removeLoadingItems();

        TimelineItem item = new TimelineItem(new NamedCode(PLACEHOLDER_ID));

        items.add(item);

        if (adapter != null) {
            adapter.removeItem(items.size() - 1);
        }
    }

    /**
     * Re-runs filter.accepts on the media id of every type 6 row and touches only rows whose
     * result differs from the stored flag, so an unchanged filter causes no refresh; a row stored
     * as enabled whose id is now rejected gets setEnabled(false) and setItemState at its index.
     */
    @Override
    public void applyFilters() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == 6) {
                ChannelSettings preview = items.get(i).getMusicSource();
                boolean enabled = preview.isEnabled();
                boolean accepted = filter.accepts(preview.getRef().getMedia().getId());

                if (enabled != accepted) {
                    preview.setEnabled(accepted);

                    if (adapter != null) {
                        adapter.setItemState(i);
                    }
                }
            }
        }
    }

    /**
     * Does nothing for an empty list; otherwise drops the selection, marker and type 3 rows, then
     * scans items from the end for each clip, replacing the first marker or selection row met or
     * inserting right after the first type 1 or 999 row met, and a clip with no such row is not
     * added.
     */
    @Override
    public void insertClips(List<SubtitleGroup> clips) {
        if (AppUtils.isEmpty(clips))
            return;

        clearSelection();
        clearMarkers();
        removeItemsByType(3);

        // Clips go last to first because each lands directly after the same anchor and pushes
        // earlier ones down: with [A, B] and an anchor at index 0, B goes to 1, then A goes to 1
        // and B moves to 2, keeping list order.
        for (int i = clips.size() - 1; i >= 0; i--) {
            SubtitleGroup clip = clips.get(i);
            TimelineItem item;

            for (int k = items.size() - 1; k >= 0; k--) {
                item = items.get(k);

                if (item.getType() == 998 && item.getLoadingInfo().getCode() == DROP_MARKER_ID) {
                    items.set(k, new TimelineItem(clip));

                    if (adapter != null) {
                        adapter.setItemState(k);
                    }

                    break;
                } else if (item.getType() == 5 && (+item.getSyncSource().getType() == CLIP_SELECTION_ID)) {
                    items.set(k, new TimelineItem(clip));

                    if (adapter != null) {
                        adapter.setItemState(k);
                    }

                    break;
                } else if (item.getType() == 1 || item.getType() == 999) {
                    items.add(k + 1, new TimelineItem(clip));

                    if (adapter != null) {
                        adapter.removeItem(k + 1);
                    }

                    break;
                }
            }
        }
    }

    /**
     * Adds at most one marker. It returns if one already exists, or else turns the first selection
     * row into a marker holding filter.getQuery(). Failing that, it inserts one after the last
     * type 1 or 999 row, and with none of these nothing is added.
     */
    @Override
    public void insertMarker() {
        for (int i = 0; i < items.size(); i++) {
            TimelineItem item = items.get(i);

            if (item.getType() == 998 && item.getLoadingInfo().getCode() == DROP_MARKER_ID) {
                return;
            }
        }

        TimelineItem item;

        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);

            if (item.getType() == 5 && (+item.getSyncSource().getType() == CLIP_SELECTION_ID)) {
                items.set(i, new TimelineItem(new NamedCode(filter.getQuery(), DROP_MARKER_ID)));

                if (adapter != null) {
                    adapter.setItemState(i);
                }

                return;
            }
        }

        for (int k = items.size() - 1; k >= 0; k--) {
            item = items.get(k);

            if (item.getType() == 1 || item.getType() == 999) {
                items.add(k + 1, new TimelineItem(new NamedCode(filter.getQuery(), DROP_MARKER_ID)));

                if (adapter != null) {
                    adapter.removeItem(k + 1);
                }

                return;
            }
        }
    }

    @Override
    public TimelineItem toItem(AdView view) {
        return new TimelineItem(view);
    }

    @Override
    public TimelineItem createItem(NamedCode codes) {
        return new TimelineItem(codes);
    }

    /**
     * Only the first type 3 row whose settings are already non-null is changed, so when no row
     * holds settings the call has no effect; getTrackEffect picks its row by the same test.
     */
    @Override
    public void setTrackEffect(SubtitleSettings trackEffects) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == 3 && items.get(i).getScanSource2().getSettings() != null) {
                items.get(i).getScanSource2().setSettings(trackEffects);

                if (adapter != null) {
                    adapter.setItemState(i);
                }
                break;
            }
        }
    }

    /**
     * After each removal the adapter, if attached, gets refreshSpans and the removed index through
     * selectItem.
     */
    @Override
    public void clearMarkers() {
        for (int i = 0; i < items.size(); i++) {
            TimelineItem item = items.get(i);

            if (item.getType() == 998 && item.getLoadingInfo().getCode() == DROP_MARKER_ID) {
                items.remove(i);

                if (adapter != null) {
                    adapter.refreshSpans();
                    adapter.selectItem(i);
                }
            }
        }
    }

    @Override
    public void removeLoadingItems() {
        for (int i = 0; i < items.size(); i++) {
            TimelineItem item = items.get(i);

            if (item.getType() == 998 && item.getLoadingInfo().getCode() == PLACEHOLDER_ID) {
                items.remove(i);

                if (adapter != null) {
                    adapter.refreshSpans();
                    adapter.selectItem(i);
                }

                // Stepping back makes the next pass check the row that shifted into the removed
                // slot, so adjacent placeholders are all removed.
                i--;
            }
        }
    }

    /**
     * Returns the selected index of the first type 3 row whose scan source id equals code, or -1
     * when no row has that id.
     */
    @Override
    public int onRetry(int code) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == 3 && items.get(i).getScanSource2().getId() == code) {
                return items.get(i).getScanSource2().getSelectedIndex();
            }
        }

        return -1;
    }

    @Override
    public SubtitleSettings getTrackEffect() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == 3 && items.get(i).getScanSource2().getSettings() != null) {
                return items.get(i).getScanSource2().getSettings();
            }
        }

        return null;
    }

    /**
     * Tries four places in order: over the selection row, over the drop marker, after the last
     * type 1 or 999 row, or at the end, so unlike insertClips and insertMarker the option is
     * always placed.
     */
    @Override
    public void setSelectedItem(SubtitleOption clip) {
        TimelineItem item;

        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);

            if (item.getType() == 5 && (+item.getSyncSource().getType() == CLIP_SELECTION_ID)) {
                items.set(i, new TimelineItem(clip));

                if (adapter != null) {
                    adapter.setItemState(i);
                }

                return;
            }
        }

        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);

            if (item.getType() == 998 && item.getLoadingInfo().getCode() == DROP_MARKER_ID) {
                items.set(i, new TimelineItem(clip));

                if (adapter != null) {
                    adapter.setItemState(i);
                }

                return;
            }
        }

        for (int k = items.size() - 1; k >= 0; k--) {
            item = items.get(k);

            if (item.getType() == 1 || item.getType() == 999) {
                items.add(k + 1, new TimelineItem(clip));

                if (adapter != null) {
                    adapter.removeItem(k + 1);
                }

                return;
            }
        }

        items.add(new TimelineItem(clip));

        if (adapter != null) {
            adapter.removeItem(items.size() - 1);
        }
    }

    /**
     * Does not stop at the first match: every type 3 row with scan source id key has entry
     * position of track position2 replaced by row, and null rows are skipped before getType is
     * called.
     */
    @Override
    public void updateChild(int key, int position2, int position, SubtitleEntry row) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && items.get(i).getType() == 3 && items.get(i).getScanSource2().getId() == key) {
                items.get(i).getScanSource2().getTrack(position2).replaceItem(position, row);
            }
        }
    }

    @Override
    public void clearSelection() {
        for (int i = 0; i < items.size(); i++) {
            TimelineItem item = items.get(i);

            if (item.getType() == 5 && (+item.getSyncSource().getType() == CLIP_SELECTION_ID)) {
                items.remove(i);

                if (adapter != null) {
                    adapter.refreshSpans();
                    adapter.selectItem(i);
                }
            }
        }
    }

    /**
     * Replaces the first type 1 row; when there is none, the new row goes to index 0.
     */
    @Override
    public void setHeaderItem(PlayerState playerState) {
        for (int i = 0; i < items.size(); i++) {
            TimelineItem item = items.get(i);

            if (item.getType() == 1) {
                // Carry the existing header's loading state over to the new one.
                playerState.setLoading(item.getCacheSource().isLoading());
                items.set(i, new TimelineItem(playerState));

                if (adapter != null) {
                    adapter.setItemState(i);
                }

                return;
            }
        }

        items.add(0, new TimelineItem(playerState));

        if (adapter != null) {
            adapter.removeItem(0);
        }
    }

    /**
     * Places the flag over the first type 4 row, else just before the first type 6 row, ahead of
     * the media rows addClips appends. Failing both, it goes after the last type 3, 999 or 1 row,
     * drop marker or selection, or else at the end.
     */
    @Override
    public void insertItem(Flag row) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == 4) {
                items.set(i, new TimelineItem(row));

                if (adapter != null) {
                    adapter.setItemState(i);
                }
                return;
            }
        }

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == 6) {
                items.add(i, new TimelineItem(row));

                if (adapter != null) {
                    adapter.removeItem(i);
                }
                return;
            }
        }

        TimelineItem item;

        for (int k = items.size() - 1; k >= 0; k--) {
            item = items.get(k);

            if (item.getType() == 3 ||
                    item.getType() == 999 ||
                    item.getType() == 1 ||
                    (item.getType() == 998 && item.getLoadingInfo().getCode() == DROP_MARKER_ID) ||
                    (item.getType() == 5 && (+item.getSyncSource().getType() == CLIP_SELECTION_ID))) {
                items.add(k + 1, new TimelineItem(row));

                if (adapter != null) {
                    adapter.removeItem(k + 1);
                }

                return;
            }
        }

        items.add(new TimelineItem(row));

        if (adapter != null) {
            adapter.removeItem(items.size() - 1);
        }
    }

    @Override
    public void addClips(List<MediaWrapper> media) {
        // Each media entry is appended as a ChannelSettings row whose enabled flag is
        // filter.accepts on its media id, with the adapter told of each new last index in turn.
        for (int i = 0; i < media.size(); i++) {
            MediaWrapper item = media.get(i);

            items.add(new TimelineItem(new ChannelSettings(item, filter.accepts(item.getMedia().getId()), hasPreview, hasPreview, allowsOverlap)));

            if (adapter != null) {
                adapter.removeItem(items.size() - 1);
            }
        }
    }

    /**
     * getQuery gives the text stored in a drop marker; accepts decides from a media id whether a
     * media row is enabled.
     */
    public interface Filter {
        public String getQuery();

        public boolean accepts(String path);
    }
}
