/*
 * Adapts a TreeModel to a RecyclerView, using each item's getRevision value as its view type. Only
 * type 1 gets a holder, an ItemViewHolder inflated from layout d9 with the action and card
 * listeners, which is bound to the item's getFilter value.
 */
package app.ui.list3;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import app.adapter5.ScreenInfo;
import app.data.tree.TreeModel;
import app.ui.holder2.ItemViewHolder;
import app.ui.span.ItemHost;

public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemHost {
    private ScreenInfo itemActions;
    private ItemViewHolder.CardActionListener viewCallback;
    private TreeModel items;

    public ItemAdapter(ScreenInfo itemActions, ItemViewHolder.CardActionListener viewCallback) {
        this.itemActions = itemActions;
        this.viewCallback = viewCallback;
    }

    @Override
    public int getItemCount() {
        // A null model counts as empty, so the adapter can be attached before setItems is called.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.getItem(position).getRevision();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only view type 1 (card) is bound; other types are ignored.
        switch (getItemViewType(position)) {
            case 1:
                ((ItemViewHolder) holder).bind(items.getItem(position).getFilter());
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.d9, parent, false), itemActions, viewCallback);

        }

        return null;
    }

    /**
     * Only the reference is replaced; no observers are notified, so the caller must trigger the
     * refresh.
     */
    public void setItems(TreeModel itemList) {
        this.items = itemList;
    }
}
