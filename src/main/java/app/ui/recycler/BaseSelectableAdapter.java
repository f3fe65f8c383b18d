package app.ui.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.drag_select.DragSelectAdapter;

import app.adapter5.ScreenInfo;
import app.ui.adapter.ItemList;
import app.ui.adapter.ListItem;
import ui.holder.ItemViewHolder;
import app.ui.span.SpanHost;
import app.ui.span.StickyHeaderDecoration;

import ads.core.DependencyProvider;
import app.util2.AppUtils;

/**
 * Adapter base that takes its item count and view types from the wrapped ItemList and hands layout
 * queries to the LinearLayoutManager. Subclasses create and bind every view type except the
 * built-in ListItem.LOADING and ListItem.ITEM.
 */
public abstract class BaseSelectableAdapter<Item extends ListItem, Adapter extends ItemList<Item>, DataSource extends StickyHeaderDecoration>
    extends DragSelectAdapter<RecyclerView.ViewHolder>
    implements SpanHost {

    protected Adapter adapter;
    private DataSource dataSource;
    private LinearLayoutManager layoutManager;
    protected ScreenInfo styleHelper;

    protected ItemViewHolder.ItemActions selectionListener;

    public BaseSelectableAdapter(
        Adapter adapter,
        DataSource dataSource,
        LinearLayoutManager layoutManager,
        ItemViewHolder.ItemActions selectionListener
    ) {
        this.adapter = adapter;
        this.dataSource = dataSource;
        this.layoutManager = layoutManager;
        this.selectionListener = selectionListener;
        // ScreenInfo is built once from the app-wide context, not from a parent view's context.
        this.styleHelper = new ScreenInfo(DependencyProvider.getInstance().getContext());
    }

    @Override
    public int getFirstVisiblePosition() {
        return layoutManager.findLastCompletelyVisibleItemPosition();
    }

    @Override
    public void scrollToPosition(int position) {
        layoutManager.scrollToPosition(position);
    }

    @Override
    public int getItemTotal() {
        return layoutManager.findLastVisibleItemPosition();
    }

    @Override
    public int getSpanIndex(int position) {
        // The span index is the position type reported by the sticky header decoration.
        return dataSource.getPositionType(position);
    }

    @Override
    public void refreshSpans() {
        // Clearing the decoration's cache makes position types get recomputed after the data
        // changes.
        dataSource.clearCache();
    }

    @Override
    public final int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public final int getItemViewType(int position) {
        // The type is read from the item itself, so the position must be valid in the same list
        // that getItemCount reports.
        return adapter.getItem(position).getType();
    }

    @Override
    public int getColumnCount() {
        return layoutManager.findFirstVisibleItemPosition();
    }

    @Override
    public View getItemView(int position) {
        return layoutManager.findViewByPosition(position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // view type ITEM is bound by the shared ItemViewHolder, all others by the subclass
        if (getItemViewType(position) != ListItem.ITEM)
            bindItem(
                holder,
                adapter.getItem(position),
                position,
                getItemViewType(position)
            );
        else ((ItemViewHolder) holder).bind(adapter.getItem(position).getData());
    }

    /**
     * Called for every view type except ITEM, with the item's own type passed as itemViewType.
     */
    protected abstract void bindItem(RecyclerView.ViewHolder holder, Item item, int position, int itemViewType);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // A holder from the subclass always wins, even for LOADING or ITEM. Returning null falls back
        // to the built-in types.
        RecyclerView.ViewHolder holder = createCustomViewHolder(parent, type);
        if (holder != null) return holder;
        // built-in view types LOADING and ITEM when the subclass supplies no holder
        else if (type == ListItem.LOADING)
            return new app.ui.holder3.ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dy, parent, false));
        else if (type == ListItem.ITEM)
            return AppUtils.createViewHolder(parent, selectionListener);
        // No holder is created here for types other than LOADING and ITEM, so createCustomViewHolder
        // must cover them.
        return null;
    }

    protected abstract RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int type);

    @Override
    public int getRowCount() {
        return layoutManager.findFirstCompletelyVisibleItemPosition();
    }
}
