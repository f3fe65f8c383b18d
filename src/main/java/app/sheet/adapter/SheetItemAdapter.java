/*
 * Supplies the RecyclerView rows for the sheet: an options row bound to the item's task, a buttons
 * row bound to its extract info, and a progress row bound to its loading info.
 * createCustomViewHolder inflates the holder for a view type and wires in the listeners given at
 * construction. bindItem then fills that holder and sets the row height.
 */
package app.sheet.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import ui.holder.ItemViewHolder;


import app.ui.recycler.BaseSelectableAdapter;

import app.ui.pager.PagerView;

import playlist.presenter.PlaylistView;

import app.ui.item.TaskItem;

import app.switchlist.ButtonsHolder;
import app.switchlist.OptionsHolder;
import app.switchlist.ProgressHolder;
import app.ui.adapter.ListItem;
import app.util2.AppUtils;

/**
 * View types 2, 3 and LOADING must match between createCustomViewHolder and bindItem, because bindItem
 * casts the holder by type alone.
 */
public class SheetItemAdapter extends BaseSelectableAdapter<TaskItem, PlaylistView, PagerView> {
    private ButtonsHolder.ButtonsListener buttonsListener;
    private OptionsHolder.OptionsListener holderHost;

    /**
     * Arguments reach the base class in a different order from this constructor's own. The two
     * listeners are kept only for createCustomViewHolder.
     */
    public SheetItemAdapter(PlaylistView batchItem, LinearLayoutManager linearLayoutManager, PagerView itemEventSource, OptionsHolder.OptionsListener optionsListener, ButtonsHolder.ButtonsListener buttonsListener, ItemViewHolder.ItemActions itemActions) {
        super(batchItem, itemEventSource, linearLayoutManager, itemActions);
        this.holderHost = optionsListener;
        this.buttonsListener = buttonsListener;
    }

    /**
     * The paging and selection hooks do nothing here, and isSelected reports false for every
     * position.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public boolean isSelected(int i) {
        return false;
    }

    @Override
    public void onSelectionChanged(int i, boolean z) {
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, TaskItem item, int i, int viewType) {
        // Any view type other than 2, 3 or LOADING is left unbound here.
        if (viewType == 2) {
            ((OptionsHolder) holder).bind(item.getTask());
        } else if (viewType == 3) {
            ((ButtonsHolder) holder).bind(item.getExtractInfo());
            View view = holder.itemView;
            // Buttons rows get at least 160 dp in pixels, but they may grow taller.
            view.setMinimumHeight(AppUtils.DisplayUtils.dpToPx(160.0f));
        } else if (viewType == ListItem.LOADING) {
            ((ProgressHolder) holder).bind(item.getLoadingInfo());
            // Loading rows are fixed at exactly 160 dp. The params object is edited in place, and
            // handing it back to setLayoutParams makes the view lay out again with the new height.
            holder.itemView.getLayoutParams().height = AppUtils.DisplayUtils.dpToPx(160.0f);
            View itemView = holder.itemView;
            itemView.setLayoutParams(itemView.getLayoutParams());
        }
    }

    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup viewGroup, int i) {
        // Holders are inflated against the RecyclerView without being attached to it. Options and
        // buttons holders also receive their listener and the inherited styleHelper.
        if (i == 2) {
            return new OptionsHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.e5, viewGroup, false), this.holderHost, this.styleHelper);
        }
        if (i == 3) {
            return new ButtonsHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.e6, viewGroup, false), this.buttonsListener, this.styleHelper);
        }
        // Any other view type gets no holder, and null is returned.
        if (i != ListItem.LOADING) {
            return null;
        }
        return new ProgressHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ea, viewGroup, false));
    }
}
