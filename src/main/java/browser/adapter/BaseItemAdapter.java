/*
 * Binds sites from a SitesDataSource to draggable tile views in a RecyclerView. Each tile shows a
 * title, an icon loaded with Glide and a coloured circle. The loadingMore flag switches every tile
 * between two states. When it is false, a tap opens the item. When it is true, the tile wiggles,
 * shows a delete button and ignores taps. Starting a drag turns the flag on. An adapter-data
 * observer turns it off when the data changes in single-selection mode. Clicks, deletions and drag
 * starts are all passed to the ItemListener given to the constructor.
 */
package browser.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.CircleView;

import app.extractor3.SiteConfig;
import app.holder2.UrlHolder;
import app.sites.SitesDataSource;
import app.ui.span.ItemHost;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;

import theming.ThemeUtils;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import app.util2.AppUtils;

abstract class BaseItemAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements DraggableItemAdapter<RecyclerView.ViewHolder>,
        ItemHost {

    protected Context context;
    protected SitesDataSource dataSource;
    /**
     * Read once in the constructor. A theme change after the adapter is built does not affect the
     * circle colour until a new adapter is created.
     */
    protected boolean nightMode;
    /**
     * Shared by the adapter and every ItemHolder. bindItem reads it to choose between the
     * wiggle-and-delete state and the clickable state.
     */
    protected boolean loadingMore = false;
    private ItemListener listener;
    /**
     * Registered on this adapter itself, so it also fires for the adapter's own
     * notifyDataSetChanged calls.
     */
    private RecyclerView.AdapterDataObserver
            dataObserver
            = new RecyclerView.AdapterDataObserver() {

        // Leaves edit mode once the data changes in single-selection mode
        @Override
        public void onChanged() {
            if (dataSource != null
                    && dataSource.isSingleSelection()
                    && loadingMore
            ) {
                // The flag is cleared before setLoadingMore runs. setLoadingMore calls
                // notifyDataSetChanged, which runs onChanged again. Because the flag is already
                // false, that nested call skips this branch instead of recursing.
                loadingMore = false;
                setLoadingMore(false);
            }
        }
    };

    public BaseItemAdapter(Context context,
                           ItemListener listener,
                           SitesDataSource dataSource) {
        this.context = context;
        this.listener = listener;
        this.dataSource = dataSource;
        this.nightMode = ThemeUtils.isNightMode(context);

        setHasStableIds(
                true
        );
        // Without this registration, data changes would never end edit mode in single-selection
        // mode.
        registerAdapterDataObserver(
                dataObserver
        );
    }

    @Override
    public boolean onCheckCanStartDrag(RecyclerView.ViewHolder holder
            , int position
            , int x
            , int y) {
        // A drag may start only on a position the data source reports as selected. The touch
        // coordinates x and y are not used.
        if (!dataSource.isSelected(position)) {
            return false;
        }

        return true;
    }

    // Starting a drag switches the list into edit mode
    @Override
    public ItemDraggableRange onGetItemDraggableRange(RecyclerView.ViewHolder holder
            , int actionState) {
        // The drag start is reported first. Then the flag is set and every item is rebound, so all
        // visible tiles begin wiggling, not just the dragged one.
        listener.onDragStarted();
        loadingMore = true;
        notifyDataSetChanged();
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder
            , int position) {
        // Only ItemHolder instances are bound. The tile data comes from getTabItem() of the entry
        // at that position.
        if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).bindItem(
                    dataSource.get(
                            position
                    ).getTabItem()
            );
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup
            , int i) {
        // Every view type inflates the same layout, because the view-type argument i is ignored.
        return new ItemHolder(
                LayoutInflater.from(
                        context
                ).inflate(
                        R.layout.dc,
                        viewGroup,
                        false
                )
        );
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        // All items are rebound so that every holder sees the new flag value.
        notifyDataSetChanged();
    }

    protected class ItemHolder
            extends AbstractDraggableItemViewHolder {

        protected View container;
        protected TextView titleView;
        protected ImageView deleteButton;
        protected ImageView iconView;
        protected CircleView colorCircle;
        /**
         * Owned by this holder. It is cancelled and cleared in resetAnimation, so a recycled
         * holder never runs two animators on one container.
         */
        protected ObjectAnimator rotateAnimator;

        ItemHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.mv);
            deleteButton = itemView.findViewById(R.id.v3);
            titleView = itemView.findViewById(R.id.a0f);
            colorCircle = itemView.findViewById(R.id.f8);
            iconView = itemView.findViewById(R.id.icon);
        }

        private void onItemSelected(SiteConfig item, View v) {
            listener.onItemClick(item);
        }

        private void onRemoveClicked(SiteConfig item, View v) {
            listener.onItemDelete(item);
        }

        /**
         * Returns a recycled holder to a neutral state: any running wiggle is stopped and the tilt
         * is put back to zero.
         */
        public void resetAnimation() {
            if (rotateAnimator != null) {
                rotateAnimator.cancel();
                rotateAnimator = null;
            }
            container.setRotation(0);
        }

        public void bindItem(UrlHolder item) {
            SiteConfig siteConfig = item.getPayload();
            // This must run before the new state is applied. Otherwise an animator from the
            // previous binding could keep rotating this view.
            resetAnimation();

            titleView.setText(
                    siteConfig.getDisplayName()
            );

            if (siteConfig.getIconUrl() != null) {
                Glide
                        .with(iconView)
                        .load(siteConfig.getIconUrl())
                        .into(iconView);
            } else {
                // When there is no icon URL, the pending Glide request is cleared and the drawable
                // is removed. A recycled tile then does not show the previous site's icon, and it
                // does not receive a late load for that icon.
                Glide.with(iconView).clear(iconView);
                iconView.setImageDrawable(null);
            }

            // If night mode is off and the colour string is empty, the fill is left untouched, so
            // the circle keeps whatever colour the view already had. Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse.
            if (nightMode) {
                colorCircle.setFillColor(
                        0xFF212121
                );
            } else if (!TextUtils.isEmpty(siteConfig.getPrimaryIconColor())) {
                colorCircle.setFillColor(
                        AppUtils.blendColor(
                                Color.parseColor(siteConfig.getPrimaryIconColor())
                                , 0.885f
                        )
                );
            }

            deleteButton.setOnClickListener(v ->
                    ItemHolder.this.onRemoveClicked(siteConfig, v));

            if (loadingMore) {
                deleteButton.setVisibility(View.VISIBLE);
                // The parity of getAdapterPosition() picks the swing direction: even swings from -3 to 3
                // degrees, odd from 3 to -3.
                rotateAnimator = getAdapterPosition()
                        % 2
                        == 0 ?
                        ObjectAnimator
                                .ofFloat(container
                                        , "rotation"
                                        , -3, 3) :
                        ObjectAnimator
                                .ofFloat(container
                                        , "rotation"
                                        , 3, -3);
                // The REVERSE mode with INFINITE repeats makes the container swing back and forth,
                // 130 ms per leg, until resetAnimation cancels it. If getAdapterPosition() returns
                // -1 (no position), then -1 % 2 is -1, so the tile takes the 3 to -3 branch.
                rotateAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                rotateAnimator.setDuration(130);
                rotateAnimator.start();

                // Taps are disabled in edit mode, so touching a wiggling tile does not open the
                // site.
                itemView
                        .setOnClickListener(null);
            } else {
                deleteButton.setVisibility(View.GONE);
                container.setRotation(0);
                itemView
                        .setOnClickListener(v ->
                                ItemHolder.this.onItemSelected(siteConfig, v));
            }
        }
    }

    /**
     * Receives the actions taken on tiles: a tap in normal mode, a delete-button press in edit
     * mode, and the start of a drag.
     */
    public interface ItemListener {
        void onItemDelete(SiteConfig item);

        void onItemClick(SiteConfig item);

        void onDragStarted();
    }
}
