/*
 * Adapts an ItemList to a RecyclerView with three row kinds chosen by the list's item type: 0 for
 * CheckableItemHolder option rows, 1 for LayoutHolder rows and 3 for TextHolder rows. Item count,
 * types and items all come from the data source, and its current text is passed to option rows as
 * the search query. DividerDecoration relies on type 0 marking the checkable rows.
 */
package app.list5;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import app.list4.ItemList;
import app.list4.ListItem;

import app.holder4.LayoutHolder;
import app.holder4.CheckableItemHolder;
import app.holder4.TextHolder;

import app.adapter5.ScreenInfo;

import app.ui.span.ItemHost;

public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemHost {

    private ItemList dataSource;
    private ScreenInfo theme;
    private CheckableItemHolder.OnItemClickListener itemClickListener;
    private LayoutHolder.OnLayoutInflatedListener layoutListener;
    private final LinearLayoutManager layoutManager;

    public ItemAdapter( ItemList dataSource,   LinearLayoutManager layoutManager, Context themeContext, CheckableItemHolder.OnItemClickListener itemClickListener, LayoutHolder.OnLayoutInflatedListener layoutListener) {
         this.dataSource = dataSource;
        // One ScreenInfo is built here and shared by every option row's holder.
        this.theme = new ScreenInfo(themeContext);
        this.itemClickListener = itemClickListener;
        this.layoutListener = layoutListener;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getItemCount() {
        return dataSource.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return dataSource.getItemType(position);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ListItem item = dataSource.getItem(position);
        // Read on every bind, so a changed query shows on each row as that row is rebound.
        final String query = dataSource.getText();
        // Each cast must match the holder that onCreateViewHolder made for the same type. For type
        // 1 rows, the option's getRank() serves as the layout resource id.
        switch (getItemViewType(position)) {
            case 0:
                ((CheckableItemHolder) holder).bind(item.getOption(), query);
                break;
            case 1:
                ((LayoutHolder) holder).bindLayout(item.getOption().getRank());
                break;
            case 3:
                ((TextHolder) holder).bindText(item.getText());
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type inflates its own row layout without attaching it to the parent, so
        // RecyclerView can add the view itself.
        switch (viewType) {
            case 0:
                return new CheckableItemHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ek, parent, false), theme, itemClickListener);
            case 1:
                return new LayoutHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.de, parent, false), layoutListener);
            case 3:
                return new TextHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.el, parent, false));
        }

        return null;
    }


    // Item at the given position, or null when there is no data source
    public ListItem getItem(int position) {
        return dataSource != null ? dataSource.getItem(position) : null;
    }

}
