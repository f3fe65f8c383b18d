/*
 * Binds one section of a feed. bindPage fills the header from the section's first header item,
 * gives the same ItemList to the span lookup and the grid adapter, and sets the expand arrow and
 * summary from the page's flags. The GridLayoutManager takes its span count and span sizes from
 * GridSpanLookup, so cell widths follow the page that lookup was last given. Child card, video and
 * channel callbacks arrive with an index into feedPage. Several handlers use that index to pull
 * the Media or MediaWrapper before handing it to FeedListener.
 */
package app.banner2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmera.rubbit.R;

import request.ImageOptions;

import app.media3.ActionLink;
import app.media3.Media;
import app.media3.MediaWrapper;
import app.media3.SectionList;

import app.adapter2.FeedAdapter;
import app.adapter2.GridSpanLookup;

import ui.list.base.ItemList;

import app.captions.GridSpacingItemDecoration;


import app.adapter5.ScreenInfo;

import app.holder3.CardHolder;
import app.holder3.ChannelHolder;
import app.holder3.VideoHolder;

import app.util2.AppUtils.DisplayUtils;
import app.util2.AppUtils.StringUtils;

import theming.ThemeUtils;
import theming.TintUtils;
import app.util2.AppUtils;

/**
 * Feed section with a header (title, cover, summary), a grid of posts and an expand arrow. Inner
 * callbacks are forwarded with getAdapterPosition() and the inner item index.
 */
public class FeedHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CardHolder.CardListener, VideoHolder.VideoListener, ChannelHolder.ChannelListener {
    private FeedListener listener;

    private TextView titleView, summaryView;
    private ImageView coverView, expandArrow;
    private View toggleRow;
    private RecyclerView recyclerView;
    private View loadingView;
    private FeedAdapter adapter;
    private GridLayoutManager layoutManager;
    private GridSpanLookup spanProvider;
    private ImageOptions requestOptions;
    /**
     * Both are copies of feedPage's flags taken in bindPage. onClick reads expanded to ask for the
     * opposite state, and nothing here flips it, so the value and the arrow's rotation change only
     * on the next bindPage.
     */
    private boolean expanded = false, showToggle = false;
    /**
     * Holds the page last passed to bindPage. Callbacks that need a Media index into it with the
     * inner item position.
     */
    private ItemList feedPage;

    private void setupRecycler() {
        recyclerView = itemView.findViewById(R.id.uz);
        // With no item animator, rebinding a page updates the grid without change animations.
        recyclerView.setItemAnimator(null);
        loadingView = itemView.findViewById(R.id.a1v);
        spanProvider = new GridSpanLookup(itemView.getContext());
        adapter = new FeedAdapter(itemView.getContext(), this, this, this) {
            @Override
            public int getViewType(int position) {
                return spanProvider.getSpanSize(position);
            }

            @Override
            public int getSourceItemCount() {
                return spanProvider.getSpanCount();
            }
        };
        recyclerView.setAdapter(adapter);
        // The span count is read once here, and setSpanCount is never called afterwards. The grid
        // therefore keeps the column count the lookup reported at construction, even after later
        // pages are set on the lookup.
        layoutManager = new GridLayoutManager(itemView.getContext(), spanProvider.getSpanCount());
        layoutManager.setSpanSizeLookup(spanProvider);
        recyclerView.setLayoutManager(layoutManager);

        // Spacing is 28dp and 12dp converted to pixels, together with the context's RTL flag.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(AppUtils.isRtl(itemView.getContext()),
                DisplayUtils.dpToPx(28.0F), DisplayUtils.dpToPx(12.0F)));
    }
    /**
     * The arrow and toggleRow are always shown or hidden together.
     */
    private void setArrowVisible(boolean visible) {
        expandArrow.setVisibility(visible ? View.VISIBLE : View.GONE);
        toggleRow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public FeedHolder(View itemView, ScreenInfo theme, FeedListener listener) {
        super(itemView);
        this.listener = listener;

        titleView = itemView.findViewById(R.id.m_);
        coverView = itemView.findViewById(R.id.m6);
        Context context = itemView.getContext();
        // The placeholder colour is resolved once from a theme attribute and reused for every
        // cover load in this holder.
        ColorDrawable placeholder = new ColorDrawable(ThemeUtils.resolveColor(context, R.attr.gq));
        requestOptions = new ImageOptions().placeholder(placeholder).build();


        summaryView = itemView.findViewById(R.id.a3u);
        toggleRow = itemView.findViewById(R.id.a4a);
        expandArrow = itemView.findViewById(R.id.a4_);
        // Taps on the summary, title and cover all lead to onHeaderClick; taps on the arrow lead
        // to onExpandToggle.
        expandArrow.setOnClickListener(this);
        summaryView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        coverView.setOnClickListener(this);
        // This call must stay in the constructor because bindPage uses loadingView, spanProvider
        // and adapter, which are created here.
        setupRecycler();
        applyTheme(theme);
    }

    private void applyTheme(ScreenInfo theme) {
        TintUtils.tint(expandArrow, theme.rows);
    }

    /**
     * bindPage must have set feedPage before any inner callback fires. The media is looked up
     * before the getAdapterPosition() check, so an invalid itemPosition throws even when the
     * listener would not be called.
     */
    @Override
    public void onMenuClick(int itemPosition, View view) {
        if (listener != null) {
            Media media = feedPage.getItem(itemPosition).getPrefs().getRef().getMedia();
            // getAdapterPosition() is negative (NO_POSITION) while the holder has no adapter
            // position, for example during a removal. Taps in that state are dropped.
            if (getAdapterPosition() >= 0) {
                listener.onPostMenu(media, view, getAdapterPosition(), itemPosition);
            }
        }
    }

    /**
     * Forwarded as onPostLike with the item's Media.
     */
    @Override
    public void onVideoClick(int itemPosition) {
        if (listener != null) {
            Media media = feedPage.getItem(itemPosition).getPrefs().getRef().getMedia();
            if (getAdapterPosition() >= 0) {
                listener.onPostLike(media, getAdapterPosition(), itemPosition);
            }
        }
    }

    /**
     * Forwarded as onPostShare with the item's Media.
     */
    @Override
    public void onFavoriteClick(int itemPosition) {
        if (listener != null) {
            Media media = feedPage.getItem(itemPosition).getPrefs().getRef().getMedia();
            if (getAdapterPosition() >= 0) {
                listener.onPostShare(media, getAdapterPosition(), itemPosition);
            }
        }

    }

    /**
     * Forwarded as onPostPlay with the item's Media.
     */
    @Override
    public void onLongClick2(int itemPosition) {
        if (listener != null) {
            Media media = feedPage.getItem(itemPosition).getPrefs().getRef().getMedia();
            if (getAdapterPosition() >= 0) {
                listener.onPostPlay(media, getAdapterPosition(), itemPosition);
            }
        }
    }

    /**
     * Unlike the handlers above, this one passes the MediaWrapper itself, not its Media, to
     * onMediaAction.
     */
    @Override
    public void onOverflowClick(int itemPosition, View view) {
        if (listener != null) {
            MediaWrapper mediaWrapper = feedPage.getItem(itemPosition).getPrefs().getRef();
            if (getAdapterPosition() >= 0) {
                listener.onMediaAction(mediaWrapper, view, getAdapterPosition(), itemPosition);
            }
        }

    }

    /**
     * Does no feedPage lookup, so it does not read the page at itemPosition. It forwards to
     * onRowLongPress along with the view.
     */
    @Override
    public void onMenuClick2(int itemPosition, View view) {
        if (listener != null && getAdapterPosition() >= 0) {
            listener.onRowLongPress(getAdapterPosition(), itemPosition, view);
        }
    }

    /**
     * onItemClick2 goes to onImageTap, while onItemClick goes to onImageLongPress. Keep this
     * pairing in mind when changing either one.
     */
    @Override
    public void onItemClick2(int itemPosition) {
        if (listener != null && getAdapterPosition() >= 0) {
            listener.onImageTap(getAdapterPosition(), itemPosition);
        }
    }

    @Override
    public void onItemClick(int itemPosition) {
        if (listener != null && getAdapterPosition() >= 0) {
            listener.onImageLongPress(getAdapterPosition(), itemPosition);
        }
    }


    /**
     * Forwarded as onPostComment with the item's Media.
     */
    @Override
    public void onFooterClick(int itemPosition) {
        if (listener != null) {
            Media media = feedPage.getItem(itemPosition).getPrefs().getRef().getMedia();
            if (getAdapterPosition() >= 0) {
                listener.onPostComment(media, getAdapterPosition(), itemPosition);
            }
        }
    }

    /**
     * itemPosition is passed as the second argument of onRowClick, which that interface names
     * parent.
     */
    @Override
    public void onMoreClick(int itemPosition, View view) {
        if (listener != null && getAdapterPosition() >= 0) {
            listener.onRowClick(getAdapterPosition(), itemPosition, view);
        }
    }

    public void bindPage(ItemList feedPage, int position) {
        // The loading view is shown only for the section at outer position 0.
        loadingView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        this.feedPage = feedPage;
        SectionList section = feedPage.getFeed();
        if (AppUtils.isEmpty(section.getHeaderItems())) {
            titleView.setVisibility(View.GONE);
            coverView.setVisibility(View.GONE);
            summaryView.setVisibility(View.GONE);
        } else {
            // Only the first header item is used, and it is read as an ActionLink. Any other type
            // throws ClassCastException.
            ActionLink headerItem = section.getHeaderItems().get(0);
            titleView.setText(headerItem.getTitle());
            titleView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(headerItem.getIconLink())) {
                coverView.setVisibility(View.GONE);
                // Clearing the drawable stops a recycled holder from showing the previous
                // section's cover.
                coverView.setImageDrawable(null);
            } else {
                coverView.setVisibility(View.VISIBLE);
                Glide.with(coverView)
                        .load(headerItem.getIconLink())
                        .apply(requestOptions)
                        .into(coverView);
            }
        }
        // The span lookup and the adapter both get the same page, and the adapter is then set as
        // that page's listener.
        spanProvider.setItems(feedPage);
        adapter.setItems(feedPage);

        feedPage.setListener( adapter);

        showToggle = feedPage.isSplit();
        expanded = feedPage.isExpanded();
        if (showToggle) {
            setArrowVisible(true);
            // For example, a split page that is expanded shows the arrow rotated 180 degrees, and
            // a split, collapsed page shows it at 0. A page that is not split hides both the arrow
            // and toggleRow.
            expandArrow.setRotation(expanded ? 180 : 0);
        } else {
            setArrowVisible(false);
        }
        // This sets the summary's final visibility whichever header branch ran above. Even an
        // empty header list shows the summary when getFirstUrl() is non-empty and isFlagged() is
        // true.
        if (!StringUtils.isEmpty(feedPage.getFirstUrl()) && feedPage.isFlagged()) {
            summaryView.setVisibility(View.VISIBLE);
        } else {
            summaryView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.a3u:
            case R.id.m_:
            case R.id.m6:
                if (listener != null && getAdapterPosition() >= 0) {
                    listener.onHeaderClick(getAdapterPosition());
                }
                break;
            case R.id.a4_:
                if (listener != null && getAdapterPosition() >= 0) {
                    // Requests the opposite of the state captured at the last bindPage, for
                    // example true when the page was bound collapsed.
                    listener.onExpandToggle(getAdapterPosition(), !expanded);
                }
                break;

        }
    }




    /**
     * In every call made above, position is this holder's adapter position in the outer list and
     * the inner index is an item index in feedPage.
     */
    public interface FeedListener {
        void onHeaderClick(int position);

        void onExpandToggle(int position, boolean newState);

        void onPostLike(Media media, int position, int innerPosition);

        void onPostShare(Media media, int position, int innerPosition);

        void onPostPlay(Media media, int position, int innerPosition);

        void onImageLongPress(int position, int innerPosition);

        void onImageTap(int position, int innerPosition);

        void onRowLongPress(int position, int innerPosition, View view);

        void onPostMenu(Media media, View view, int position, int innerPosition);

        void onRowClick(int position, int parent, View view);

        void onMediaAction(MediaWrapper wrapper, View view, int position, int innerPosition);

        void onPostComment(Media media, int position, int innerPosition);
    }
}
