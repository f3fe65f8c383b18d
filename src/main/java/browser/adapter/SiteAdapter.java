/*
 * Binds the site grid: site tiles, an add tile, spacers, hidden empty rows, a row that sends a
 * new-site request, and rows holding an AdView. It picks the holder and the binding from the view
 * type the data source reports for each position. Item count, ids and types all come from the data
 * source, and drag moves are passed to it. Dragging is limited to the selected range, and
 * onCheckCanDrop always returns false.
 */
package browser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import ad.container.AdView;


import app.banner2.InsetCardViewHolder;

import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;

import app.sites.SitesDataSource;

import browser.holder.SpacerViewHolder;

import theming.ColorUtils;

import theming.ThemeUtils;
import theming.TintUtils;

import ui.holder.ItemViewHolder;
import app.util2.AppUtils;


public class SiteAdapter extends BaseItemAdapter {

    /**
     * Receives add-tile clicks; the same object is also handed to the base adapter.
     */
    private SiteAdapterCallback callback;
    /**
     * Tertiary text colour from the theme, used for site tile titles.
     */
    private int textColor;
    /**
     * Passed to each InsetCardViewHolder created for view type 4.
     */
    private ItemViewHolder.ItemActions itemListener;
    /**
     * Used for the add tile title and the new-site request row label.
     */
    private int secondaryTextColor;

    public interface SiteAdapterCallback extends ItemListener {
        void onAddClick();
    }

    public SiteAdapter(Context context, SiteAdapterCallback callback,ItemViewHolder.ItemActions itemListener, SitesDataSource dataSource) {
        super(context, callback, dataSource);
        this.callback = callback;
        this.textColor = ThemeUtils.resolveColor(context, android.R.attr.textColorTertiary);
        this.secondaryTextColor = ColorUtils.getSecondaryTextColor(context);
        this.itemListener = itemListener;
    }

    /**
     * Ignores drops in place; other moves go to the data source.
     */
    @Override
    public void onMoveItem(int from, int to) {
        if (from != to) {
            dataSource.moveItem(from, to);
        }
    }

    @Override
    public void onItemDragStarted(int pos) {

    }

    @Override
    public long getItemId(int position) {
        return dataSource.getItemId(position);
    }

    @Override
    public boolean onCheckCanDrop(int from, int to) {
        return false;
    }

    @Override
    public void onItemDragFinished(int start, int count, boolean userAction) {
    }

    /**
     * With a selection, dragging is confined to positions from the selected position to the
     * selection end; with none, it returns null. The base result is computed and discarded.
     */
    @Override
    public ItemDraggableRange onGetItemDraggableRange(RecyclerView.ViewHolder viewHolder, int position) {
        super.onGetItemDraggableRange(viewHolder, position);
        if (dataSource.getSelectedCount() > 0) {
            return new ItemDraggableRange(dataSource.getSelectedPosition(), dataSource.getSelectionEnd());
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return dataSource.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return dataSource.getItemViewType(position);
    }

    /**
     * View types: 1 site tile, 5 add tile, 2 spacer, 0 empty row, 3 new-site request row, 4 row
     * with an AdView; any other type binds nothing here.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 1) {
            // Resets rotation to 0 and clears the tint, the two values the add tile changes, then
            // lets the base adapter bind the site.
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.titleView.setTextColor(this.textColor);
            itemHolder.iconView.setRotation(0);
            TintUtils.clearTint(itemHolder.iconView);

            super.onBindViewHolder(holder, position);
        } else if (holder.getItemViewType() == 5) {
            // "Add site" tile
            ItemHolder itemHolder = (ItemHolder) holder;
            // In night mode the circle is opaque black; otherwise its colour comes from a theme
            // attribute.
            itemHolder.colorCircle.setFillColor(nightMode ? 0xff000000 : ThemeUtils.resolveColor(context, R.attr.e7));
            itemHolder.titleView.setText(context.getString(R.string.ao));
            itemHolder.titleView.setTextColor(secondaryTextColor);
            itemHolder.deleteButton.setVisibility(View.GONE);
            itemHolder.iconView.setImageResource(R.drawable.ht);
            // The icon is turned 45 degrees and tinted with the primary text colour.
            itemHolder.iconView.setRotation(45);
            itemHolder.resetAnimation();
            TintUtils.tint(itemHolder.iconView, ThemeUtils.resolveColor(context, android.R.attr.textColorPrimary));
            // Clicks on the whole tile reach the callback through onAddClicked.
            holder.itemView.setOnClickListener(this::onAddClicked);
        } else if (holder.getItemViewType() == 2) {
            ((SpacerViewHolder) holder).setHeight(AppUtils.DisplayUtils.dpToPx(20));
        } else if (holder.getItemViewType() == 0) {
            ((EmptyHolder)holder).bind();
        }
        else if(holder.getItemViewType() == 3)
        {
            ((AddSiteHolder)holder).bind();
        }
        else if(holder.getItemViewType() == 4){
            // A row without a web item is hidden rather than bound.
            AdView content = dataSource.get(position).getWebItem();
            if(content!=null)
            {
                holder.itemView.setVisibility(View.VISIBLE);
                ((ItemViewHolder)holder).bind(content);
            }
            else {
                holder.itemView.setVisibility(View.GONE);
            }
        }
        
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 0, 2, 3 and 4 are created here; the rest, including 1 and 5, come from the base
        // adapter, which must return an ItemHolder for those two because binding casts to it.
        if (viewType == 0) {
            return new EmptyHolder(LayoutInflater.from(context).inflate(R.layout.f0, parent, false));
        }
        if (viewType == 2) {
            return new SpacerViewHolder(LayoutInflater.from(context).inflate(R.layout.hd, parent, false));
        } else if (viewType == 3) {
            return new AddSiteHolder(LayoutInflater.from(context).inflate(R.layout.dd, parent, false));
        }
        else if (viewType == 4) {
            return new InsetCardViewHolder(LayoutInflater.from(context).inflate(R.layout.d3,parent,false),itemListener,false);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Holder for empty rows: its view is hidden from creation and binding changes nothing.
     */
    private class EmptyHolder extends RecyclerView.ViewHolder {

        EmptyHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setVisibility(View.GONE);
        }

        public void bind() {}
    }

    /**
     * Row whose label, in the secondary text colour, sends a new-site request through AppUtils
     * with the clicked view's context.
     */
    private class AddSiteHolder extends RecyclerView.ViewHolder {
        TextView label;
        AddSiteHolder(@NonNull View itemView) {
            super(itemView);
            this.label = itemView.findViewById(R.id.v6);
            label.setTextColor(secondaryTextColor);
        }

        /**
         * A new listener is set on each bind, replacing the previous one.
         */
        public void bind() {
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.sendNewSiteRequest(v.getContext());
                }
            });
        }
    }

    private void onAddClicked(View v) {
        callback.onAddClick();
    }
}
