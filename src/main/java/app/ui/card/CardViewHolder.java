/*
 * Runs a feed-style recycler screen with a themed header, a title, four icon buttons, a card view
 * bound by showCard and a like badge, and passes user actions on to the presenter. The constructor
 * looks up the views, wires the four icons to onClick, and then themes them. The overridden
 * factory methods build the span lookup, the item decoration and the adapter, and each of them is
 * given presenter.getItems(). For each holder type the adapter gets its own anonymous listener,
 * and most of these only pass their arguments on to a presenter method. The badge presenter is
 * detached in onPause and attached in onResume.
 */
package app.ui.card;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.sparkbutton.SparkButton;

import app.media3.Media;
import app.media3.MediaWrapper;

import app.ui.base.BaseRecyclerFragment;
import app.ui.base.RecyclerViewContract;

import app.extractor3.SiteConfig;

import app.feed.ui.PageListener;

import app.feed.ui3.FeedAdapter;
import app.feed.ui3.FeedItemDecoration;
import app.feed.ui3.FeedSpanSizeLookup;

import app.holder3.CardHolder;
import app.holder3.ChannelHolder;
import app.holder3.VideoHolder;

import ui.imagecard.ImageCardHolder;

import app.banner2.BoardViewHolder;
import app.banner2.CarouselHolder;
import app.banner2.FeedHolder;

import app.captions.DownloadBadgePresenter;
import app.captions.EmptyStateView;


import app.list6.ItemHolder;

import theming.ThemeFlags;
import theming.ThemeUtils;

import theming.ColorUtils;
import theming.TextColors;
import theming.TintUtils;
import theming.ViewUtils;
import app.util2.AppUtils;

/**
 * Both the adapter type and the span-host type parameter are FeedAdapter, and this view is also
 * the adapter's last constructor argument and the click listener for the header icons.
 */
public class CardViewHolder extends BaseRecyclerFragment<FeedAdapter, PageListener, FeedItemDecoration, FeedAdapter>
        implements CardView2<FeedAdapter>, View.OnClickListener {

    private TextView titleView;
    /**
     * showCard, hideButtons, getAdapter2 and resetState all act on this one object, which wraps
     * the whole item view.
     */
    private EmptyStateView actionBar;
    /**
     * Built with a null third argument. Only onResume and onPause act on it after construction.
     */
    private DownloadBadgePresenter likeView;

    public CardViewHolder(View itemView, PageListener videoPresenter,
                          RecyclerViewContract.ActivityProvider activityProvider) {
        super(itemView, videoPresenter, activityProvider);
        // Assigned before applyTheme runs at the end of the constructor, because applyTheme sets
        // this view's text color.
        this.titleView = itemView.findViewById(R.id.a11);
        this.actionBar = new EmptyStateView(itemView);
        this.likeView = new DownloadBadgePresenter(
                (SparkButton) itemView.findViewById(R.id.i9),
                (TextView) itemView.findViewById(R.id.i_),
                null
        );

        // The same four ids are tinted in applyTheme and dispatched in onClick, so adding or
        // removing an icon means changing all three places.
        itemView.findViewById(R.id.vx).setOnClickListener(this);
        itemView.findViewById(R.id.cv).setOnClickListener(this);
        itemView.findViewById(R.id.a4s).setOnClickListener(this);
        itemView.findViewById(R.id.i7).setOnClickListener(this);

        // Runs last so that titleView is already assigned when its color is set.
        applyTheme();
    }

    /**
     * Returns the list-item actions. Every callback passes the position, plus the anchor view for
     * the two menu calls, straight to the presenter with no bounds check here.
     */
    private ItemHolder.ItemActions createLikeListener() {
        return new ItemHolder.ItemActions() {
            @Override
            public void pin(int i) {
                presenter.pinItem(i);
            }

            @Override
            public void play(int i) {
                presenter.playItem(i);
            }

            @Override
            public void share(int i) {
                presenter.shareItem(i);
            }

            @Override
            public void delete(int i) {
                presenter.deleteItem(i);
            }

            @Override
            public void menuAt(int i, View anchor) {
                presenter.showItemMenu(i, anchor);
            }

            @Override
            public void menuClick(int i, View anchor) {
                presenter.onItemMenuClick(i, anchor);
            }

            @Override
            public void dismiss(int i) {
                presenter.dismissItem(i);
            }
        };
    }

    /**
     * Attached as the card's first action only when showCard gets s1e true.
     */
    private View.OnClickListener createPlayListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPlayClick();
            }
        };
    }

    /**
     * Video row callbacks map one to one onto presenter methods. The adapter position and the
     * anchor pass through unchanged.
     */
    private VideoHolder.VideoListener createCardListener() {
        return new VideoHolder.VideoListener() {
            @Override
            public void onMoreClick(int position, View anchor) {
                presenter.onVideoMoreClick(position, anchor);
            }

            @Override
            public void onVideoClick(int position) {
                presenter.onVideoClick(position);
            }

            @Override
            public void onFavoriteClick(int position) {
                presenter.onVideoFavoriteClick(position);
            }

            @Override
            public void onLongClick2(int position) {
                presenter.onVideoLongClick(position);
            }

            @Override
            public void onOverflowClick(int position, View anchor) {
                presenter.onVideoOverflowClick(position, anchor);
            }

            @Override
            public void onFooterClick(int position) {
                presenter.onVideoFooterClick(position);
            }
        };
    }

    /**
     * Card rows report only a click and a menu click. The menu call keeps its anchor view for
     * positioning.
     */
    private CardHolder.CardListener createImageListener() {
        return new CardHolder.CardListener() {
            @Override
            public void onMenuClick2(int position, View anchor) {
                presenter.onCardMenuClick(position, anchor);
            }

            @Override
            public void onItemClick2(int position) {
                presenter.onCardClick(position);
            }
        };
    }

    /**
     * Attached as the card's second action only when showCard gets s2t true. A click calls
     * presenter.clearAll.
     */
    private View.OnClickListener createDownloadListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.clearAll();
            }
        };
    }

    /**
     * Every callback is empty, so taps on a board's header, its items or its two actions do
     * nothing on this screen.
     */
    private BoardViewHolder.BoardActionListener createEmptyListener() {
        return new BoardViewHolder.BoardActionListener() {
            @Override
            public void onHeaderClick() {
            }

            @Override
            public void onItemClick(SiteConfig siteConfig) {
            }

            @Override
            public void onFirstActionClick() {
            }

            @Override
            public void onSecondActionClick() {
            }
        };
    }

    /**
     * The Media or MediaWrapper argument is dropped and only the post position and index reach the
     * presenter, so the presenter must find the post in its own item list. onMediaAction and
     * onPostMenu reorder their arguments so that the anchor comes last.
     */
    private FeedHolder.FeedListener createSeekListener() {
        return new FeedHolder.FeedListener() {
            @Override
            public void onPostPlay(Media post, int position, int index) {
                presenter.onPostPlay(position, index);
            }

            @Override
            public void onImageTap(int postPosition, int imageIndex) {
                presenter.onImageTap(postPosition, imageIndex);
            }

            @Override
            public void onImageLongPress(int postPosition, int imageIndex) {
                presenter.onImageLongPress(postPosition, imageIndex);
            }

            @Override
            public void onPostShare(Media post, int position, int index) {
                presenter.onPostShare(position, index);
            }

            @Override
            public void onMediaAction(MediaWrapper post, View anchor, int postPosition, int index) {
                presenter.onMediaAction(postPosition, index, anchor);
            }

            @Override
            public void onRowClick(int position, int index, View view) {
                presenter.onRowClick(position, index, view);
            }

            @Override
            public void onPostComment(Media entry, int position, int index) {
                presenter.onPostComment(position, index);
            }

            @Override
            public void onRowLongPress(int position, int index, View view) {
                presenter.onRowLongPress(position, index, view);
            }

            @Override
            public void onExpandToggle(int position, boolean show) {
                presenter.onExpandToggle(position, show);
            }

            @Override
            public void onPostLike(Media entry, int position, int index) {
                presenter.onPostLike(position, index);
            }

            @Override
            public void onPostMenu(Media entry, View anchor, int position, int index) {
                presenter.onPostMenu(position, index, anchor);
            }

            @Override
            public void onHeaderClick(int position) {
                presenter.onFeedHeaderClick(position);
            }
        };
    }

    private CarouselHolder.CarouselListener createMenuListener() {
        return new CarouselHolder.CarouselListener() {
            @Override
            public void onExpand() {
                presenter.onCarouselExpand();
            }
        };
    }

    /**
     * Channel rows forward clicks and menu clicks by adapter position.
     */
    private ChannelHolder.ChannelListener createTagListener() {
        return new ChannelHolder.ChannelListener() {
            @Override
            public void onItemClick(int adapterPosition) {
                presenter.onChannelClick(adapterPosition);
            }

            @Override
            public void onMenuClick(int adapterPosition, View anchor) {
                presenter.onChannelMenuClick(adapterPosition, anchor);
            }
        };
    }

    /**
     * Image cards report only a click, forwarded by position.
     */
    private ImageCardHolder.ImageCardListener createOverflowListener() {
        return new ImageCardHolder.ImageCardListener() {
            @Override
            public void onCardClick(int position) {
                presenter.onImageCardClick(position);
            }
        };
    }

    private void applyTheme() {
        Context ctx = rootView.getContext();
        int bgColor = ThemeUtils.getBackgroundColor(ctx);
        int topBarColor = ThemeUtils.getTopBarColor(ctx);

        // Light or dark is decided from the actual background color and not from a theme flag.
        // getTextColor is passed whether the background is dark.
        boolean isLight = !ColorUtils.isDarkColor(bgColor);
        int contrast = TextColors.getTextColor(ctx, !isLight);

        rootView.findViewById(R.id.a1e).setBackgroundColor(bgColor);

        // Each icon gets a rounded state background whose overlay is 0x22000000 on a light
        // background and 0x33FFFFFF on a dark one, and is then tinted with the contrast color.
        int[] small_icons = {R.id.cv, R.id.vx, R.id.i7, R.id.a4s};
        for (int i : small_icons) {
            ImageView icon = rootView.findViewById(i);
            AppUtils.setRoundedStateBackground(icon, 0, 0,
                    isLight ? 0x22000000 : 0x33FFFFFF, true);
            TintUtils.setTint(icon, contrast);
        }
        titleView.setTextColor(contrast);

        // With ThemeFlags.alternateBackground set, the recycler is tinted with the top bar color
        // rather than the background color.
        int headerTintColor = ThemeFlags.alternateBackground ? topBarColor : bgColor;
        ViewUtils.applyTint(recyclerView, headerTintColor);
    }

    @Override
    public void showCard(String mMessage, String contextInfo,
                         boolean showImage, int resId, boolean s1e,
                         String s2e, boolean s2t) {
        // The flags choose the listeners: s1e attaches the play listener, s2t attaches the clear
        // listener, and a false flag passes null. Each call creates new listener objects.
        actionBar.bind(showImage, mMessage, contextInfo, resId,
                s1e ? createPlayListener(): null, s2t ? createDownloadListener() : null);
        // A null s2e falls back to the string resource ox, read through getContext(). An empty
        // string is kept as it is.
        if (s2e == null) s2e = getContext().getString(R.string.ox);
        actionBar.setFooterText(s2e);
    }

    @Override
    public void hideButtons() {
        // hideButtons and getAdapter2 only toggle the card's loading indicator, and each one
        // undoes the other.
        actionBar.hideLoading();
    }

    @Override
    public void getAdapter2() {
        actionBar.showLoading();
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void resetState() {
        // Hides the card's views without changing the title or the list.
        actionBar.hideViews();
    }

    @Override
    public Context getContext() {
        // Returns the provider's activity, or null when there is no provider. getSpanCount and
        // createListModel pass this value on.
        return activityProvider != null ? activityProvider.getActivity() : null;
    }

    @Override
    protected int getSpanCount() {
        return AppUtils.getSpanCount(getContext());
    }

    @Override
    protected GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        // The span lookup is built from the same recyclerView, presenter.getItems() and spanCount
        // that the decoration and the adapter use, so span sizes follow the items the adapter
        // shows.
        return new FeedSpanSizeLookup(
                recyclerView,
                presenter.getItems(),
                spanCount);
    }

    @Override
    public boolean isSelectionMode() {
        // Always true, whatever the presenter's state.
        return true;
    }

    @Override
    protected FeedItemDecoration createListModel() {
        return new FeedItemDecoration(
                getContext(),
                spanCount,
                presenter.getItems());
    }

    @Override
    protected FeedAdapter createActiveHolder() {
        // Passes the base class's listModel and layoutManager fields as they are when this method
        // runs. The two null arguments leave those constructor parameters unset, and this supplies
        // the view argument.
        return new FeedAdapter(
                presenter.getItems(),
                listModel,
                layoutManager,
                createEmptyListener(),
                createLikeListener(),
                createImageListener(),
                createCardListener(),
                createTagListener(),
                createSeekListener(),
                createOverflowListener(),
                createMenuListener(),
                null,
                null,
                this) {
            @Override
            public void onLoadMore() {
                // When the adapter reaches the end it only asks the presenter to add a loading
                // item, and any fetching is left to the presenter.
                presenter.addLoadingItem();
            }

            @Override
            public void onSelectionChanged(int position, boolean visible) {
                // Selection state lives in the presenter. The adapter reports visibility changes
                // here and reads checks back through isSelected.
                presenter.setItemVisible(position, visible);
            }

            @Override
            public boolean isSelected(int position) {
                return presenter.isItemChecked(position);
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Only the four ids wired in the constructor are handled, and any other view falls through
        // with no action.
        switch (v.getId()) {
            case R.id.cv:
                presenter.onNavigationIconClick();
                break;
            case R.id.vx:
                presenter.onActionIconClick();
                break;
            case R.id.a4s:
                presenter.onMenuIconClick();
                break;
            case R.id.i7:
                presenter.onBadgeIconClick();
                break;
        }
    }

    @Override
    public void onPause() {
        // onPause detaches the badge presenter and onResume attaches it again, so the two must
        // stay paired.
        likeView.detach();
    }

    @Override
    public void onResume() {
        likeView.attach();
    }
}
