/*
 * Adapts an ItemList to a RecyclerView, choosing a row layout and holder by the item type the list
 * reports. Type 1 rows are text headers. Type 2 rows are history sites bound through
 * SiteViewHolder with the screen's listener. Type 3 and any other type get a bare holder that is
 * never bound.
 */
package app.list8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import history.data.HistoryItem;

import app.adapter.ItemList;

import app.adapter.model.ListItem;

import app.ui.span.ItemHost;

import app.adapter6.SiteViewHolder;
import app.adapter6.TextHolder;

public class SiteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemHost {

    private ItemList dataSource;
    private SiteAdapterListener listener;
    private Context context;

    public SiteAdapter(Context context, SiteAdapterListener listener, ItemList dataSource) {
        this.context = context;
        this.listener = listener;
        this.dataSource = dataSource;
    }

    @Override
    public int getItemCount() {
        return dataSource.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return dataSource.getItemType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ListItem item = dataSource.getItem(position);
        // These casts rely on item.getType() matching the type getItemViewType returned for the
        // same position, since that type chose the holder in onCreateViewHolder.
        if (item.getType() == 1) {
            TextHolder h = (TextHolder) holder;
            h.setTitle(item.getText());
        } else if (item.getType() == 2) {
            SiteViewHolder h = (SiteViewHolder) holder;
            h.bind(item.getData(), listener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.on, parent, false);
            return new TextHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.dn, parent, false);
            return new SiteViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(context).
                    inflate(R.layout.dp, parent, false);
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; these
            // rows have no data to bind.
            return new RecyclerView.ViewHolder(view) {};
        }
        View v2 = LayoutInflater.from(context).inflate(R.layout.hd, parent, false);
        return new RecyclerView.ViewHolder(v2) {};
    }


    /**
     * Callbacks a site row needs: the current query for highlighting, plus open and favorite
     * actions that receive the row's holder.
     */
    public interface SiteAdapterListener {
        String getQuery();

        void onOpen(HistoryItem item,SiteViewHolder holder);
        void onFavoriteToggle(HistoryItem item,SiteViewHolder holder);
    }


}
