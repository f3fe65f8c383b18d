/*
 * Keeps a list of subtitle rows and re-derives their flags in place: type-3 rows get an enabled
 * flag from Criteria.matches on the media id and a persistent flag from matching Criteria.getTag
 * against the web id, setFirstItem keeps the source row at index 0, and type-1 rows are dropped on
 * demand. After each change the attached adapter, if any, is told the affected index.
 */
package app.filter;

import android.util.Pair;

import java.util.List;

import ad.container.AdView;
import app.media3.MediaWrapper;
import app.message.ChannelSettings;
import app.message.NamedCode;
import app.settings3.AppPreferences;
import app.source.SubtitleListItem;
import app.subtitle.model.SourceWrapper;
import app.subtitle.model.SubtitleOption;
import app.subtitle.model.SubtitleOptions;
import app.media5.PlaybackConfig;
import app.ui.adapter.BaseItemAdapter;
import app.util2.AppUtils;

/**
 * Rows are told apart by getType(): types 1, 2 and 3 are handled below, and Criteria decides
 * the flags on type-3 rows.
 */
public class FilterPresenter extends BaseItemAdapter<SubtitleListItem> implements FilterContract {
    private Criteria criteria;
    private boolean darkMode;
    private boolean showPreview;

    /**
     * Both display flags are read from preferences once here and reused for every row built by
     * addItems, so later preference changes don't reach this instance.
     */
    public FilterPresenter(PlaybackConfig params, List<Pair<SubtitleListItem, Integer>> filterItems, Criteria criteria) {
        super(params);
        this.criteria = criteria;

        this.darkMode = AppUtils.isConnectionAllowed(AppPreferences.getContext(), AppPreferences.getAutoPlayPreviewGif());
        this.showPreview = AppPreferences.isPreviewGifDuration();
        itemSync.setItems(filterItems);
    }

    @Override
    public void refreshSelection() {
        // Only type-3 rows are touched, and the adapter hears about a row only when its enabled
        // flag actually flips, so repeated calls with unchanged criteria send no updates.
        for (int i = 0; i < items.size(); i++) {
            SubtitleListItem item = items.get(i);
            if (item.getType() == 3) {
                ChannelSettings channel = item.getSubtitleOptions();
                boolean currentState = channel.isEnabled();
                boolean newState = criteria.matches(channel.getRef().getMedia().getMediaId());
                if (currentState != newState) {
                    channel.setEnabled(newState);
                    if (adapter != null) {
                        adapter.setItemState(i);
                    }
                }
            }
        }
    }

    /**
     * Loading rows are cleared first, then the row is appended, so the index given to the adapter
     * is the last position, size minus one.
     */
    @Override
    public void addItem(SubtitleOption extra) {
        removeLoadingItems();
        items.add(new SubtitleListItem(extra));
        if (adapter != null) {
            adapter.removeItem(items.size() - 1);
        }
    }

    @Override
    public void setFirstItem(SourceWrapper source) {
        // A type-2 row at index 0 is replaced in place and the method returns, leaving any later
        // type-2 rows alone; one anywhere else is removed and i steps back so the shifted next row
        // isn't skipped. If the loop finishes, the new row goes in at 0. Example: types [3, 2, 3]
        // lose the 2 and become [new, 3, 3].
        for (int i = 0; i < items.size(); i++) {
            SubtitleListItem item = items.get(i);
            if (item.getType() == 2) {
                if (i == 0) {
                    items.set(0, new SubtitleListItem(source));
                    if (adapter != null) {
                        adapter.setItemState(0);
                    }
                    return;
                }
                else {
                    items.remove(i);
                    if (adapter != null) {
                       adapter.selectItem(i);
                    }
                    i--;
                }
            }
        }

        items.add(0, new SubtitleListItem(source));
        if (adapter != null) {
            adapter.removeItem(0);
        }
    }

    @Override
    public void syncSelection() {
        // getTag() must not return null here because equals is called on it; as in
        // refreshSelection, only type-3 rows whose persistent flag changes are reported.
        for (int i = 0; i < items.size(); i++) {
            SubtitleListItem item = items.get(i);
            if (item.getType() == 3) {
                SubtitleOptions channel = item.getSubtitleOptions();
                boolean isPersistent = channel.isPersistent();
                boolean newState = criteria.getTag().equals(channel.getRef().getMedia().getWebId());
                if (isPersistent != newState) {
                    channel.setPersistent(newState);
                    if (adapter != null) {
                        adapter.setItemState(i);
                    }
                }
            }
        }
    }


    /**
     * The parameter shadows the field, so this.items is the row list; each row's enabled and
     * persistent flags follow the same rules as refreshSelection and syncSelection.
     */
    @Override
    public void addItems(List<MediaWrapper> items) {
        for (int i = 0; i < items.size(); i++) {
            MediaWrapper item = items.get(i);

            this.items.add(new SubtitleListItem(new SubtitleOptions(item, criteria.matches(item.getMedia().getMediaId()), darkMode, darkMode, showPreview, item.getMedia().getWebId().equals(criteria.getTag()))));
            if (adapter != null) {
                adapter.removeItem(this.items.size() - 1);
            }
        }
    }

    @Override
    public List<Pair<SubtitleListItem, Integer>> getFilterPairs() {
        return itemSync.getItems();
    }


    @Override
    public void removeProgressItem() {
        // Removes every type-1 row; stepping i back after each removal keeps neighbours from being
        // skipped, e.g. [1, 1, 3] becomes [1, 3], then [3].
        for (int i = 0; i < items.size(); i++) {
            SubtitleListItem item = items.get(i);
            if (item.getType() == 1) {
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
    public SubtitleListItem toItem(AdView adView) {
        return new SubtitleListItem(adView);
    }

    @Override
    public SubtitleListItem createItem(NamedCode error) {
        return new SubtitleListItem(error);
    }

    public interface Criteria {
        boolean matches(String sourceTag);

        String getTag();
    }
}
