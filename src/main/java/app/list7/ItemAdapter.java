/*
 * Adapts an ItemStore to a RecyclerView: the store supplies the item count, a numeric view type
 * and a Selection for each position. onCreateViewHolder maps types 1, 2, 3 and 4 to holder classes
 * inflated from their layouts, and gives each the shared ScreenInfo and its own listener where it
 * takes one. onBindViewHolder casts the holder by that same type and binds the matching part of
 * the Selection.
 */
package app.list7;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import common.data.Selection;

import app.items.ItemStore;

import app.ui.item3.CardViewHolder;
import app.ui.item3.PageHeaderViewHolder;
import app.ui.item3.ItemViewHolder;

import app.ui.span.ItemHost;

import app.adapter5.ScreenInfo;

// 列表适配器，负责列表项的渲染和类型分发。
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemHost {

    private ItemStore itemSource;
    private ScreenInfo viewFactory;

    private CardViewHolder.CardListener titleListener;
    private ItemViewHolder.ItemClickListener itemListener;
    private PageHeaderViewHolder.PageActionListener actionListener;

    public ItemAdapter(Context context,
                       ItemStore itemSource,
                       CardViewHolder.CardListener titleListener,
                       ItemViewHolder.ItemClickListener itemListener,
                       PageHeaderViewHolder.PageActionListener actionListener) {
        this.itemSource = itemSource;
        // One ScreenInfo per adapter, built from the constructor's context and handed to every
        // holder that accepts it.
        this.viewFactory = new ScreenInfo(context);

        this.titleListener = titleListener;
        this.itemListener = itemListener;
        this.actionListener = actionListener;
    }

    @Override
    public int getItemCount() {
        return itemSource.getCount();
    }

    @Override
    public int getItemViewType(int i) {
        // The create switch and the bind casts both key off this value, so a type must map to the
        // same holder class in both.
        return itemSource.getTypeAt(i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Selection entry = itemSource.getItem(i);
        // Re-reading the type for position i tells which holder class onCreateViewHolder built,
        // which is what makes the casts below hold.
        int type = getItemViewType(i);

        // Type 3 has no case, so its holders are created but never bound, and any type outside 1
        // to 4 is ignored here.
        switch (type) {
            case 1:
                ((CardViewHolder) holder).bind(entry.getAccount());
                break;
            case 2:
                ((ItemViewHolder) holder).bind(entry.getItem());
                break;
            case 4:
                ((PageHeaderViewHolder) holder).bind(entry.getPayload(), i);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        switch (type) {
            case 1:
                return new CardViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.cz, viewGroup, false), viewFactory, titleListener);
            case 2:
                return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.d0, viewGroup, false), viewFactory, itemListener);
            case 3:
                // Fully qualified because this ItemViewHolder comes from a different package than
                // the imported one used for type 2. It receives no ScreenInfo or listener.
                return new app.ui.holder3.ItemViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.ea, viewGroup, false));
            case 4:
                return new PageHeaderViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.ei, viewGroup, false), viewFactory, actionListener);
        }
        // Reached only for a type other than 1 to 4.
        return null;
    }
}
