/*
 * Drives a list screen with a title, four header buttons, a footer/empty-state area and a grid of
 * feed items, and forwards user actions to the MediaListView presenter. The constructor finds the
 * views, routes the header clicks to onClick and then applies theme colours. createListModel,
 * createSpanSizeLookup and createActiveHolder supply the decoration, span lookup and adapter. All
 * three read presenter.getAdapter() as their item source and share the spanCount from
 * getSpanCount. The download badge is attached in onResume and detached in onPause.
 */
package app.reader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.sparkbutton.SparkButton;

import app.ui.base.BaseRecyclerFragment;
import app.ui.base.RecyclerViewContract;

import app.media.list.MediaListView;

import app.holder3.VideoHolder;

import app.feed3.FeedAdapter;
import app.feed3.FeedItemDecoration;
import app.feed3.FeedSpanSizeLookup;

import app.captions.DownloadBadgePresenter;
import app.captions.EmptyStateView;

import app.ui.itemlist.ItemViewHolder;

import theming.ThemeUtils;

import theming.ViewUtils;
import theming.ColorUtils;
import theming.TextColors;
import theming.TintUtils;
import app.util2.AppUtils;


public class ReaderPageView extends BaseRecyclerFragment<FeedAdapter, MediaListView, FeedItemDecoration, FeedAdapter> implements ReaderView<FeedAdapter>, View.OnClickListener, ItemViewHolder.ItemActionListener {

    private TextView titleView;
    /**
     * These are created once; showItem passes each one or null, depending on its flags.
     */
    private View.OnClickListener downloadClickListener = v -> onDownloadClick(v);
    private View.OnClickListener shareClickListener = v -> onShareClick(v);

    /**
     * Wraps the SparkButton and its TextView, with null as the third argument.
     */
    private DownloadBadgePresenter sparkButtonHolder;
    private EmptyStateView footerView;

    public ReaderPageView(View rootView, MediaListView presenter, RecyclerViewContract.ActivityProvider activityHost) {
        super(rootView, presenter, activityHost);
        titleView = rootView.findViewById(R.id.a11);

        // Bind empty state view (contains footer content)
        footerView = new EmptyStateView(rootView);

        // Initialize sparkButtonHolder
        sparkButtonHolder = new DownloadBadgePresenter((SparkButton) rootView.findViewById(R.id.i9), (TextView) rootView.findViewById(R.id.i_), null);

        // Set click listeners
        rootView.findViewById(R.id.vx).setOnClickListener(this);
        rootView.findViewById(R.id.cv).setOnClickListener(this);
        rootView.findViewById(R.id.a4s).setOnClickListener(this);
        rootView.findViewById(R.id.i7).setOnClickListener(this);

        // Runs last because it reads titleView and the four buttons found above.
        applyTheme();

    }

    private void onShareClick(View view) {
        presenter.showOptions();
    }

    /**
     * Each VideoHolder callback is forwarded to one presenter method, with the position passed
     * unchanged.
     */
    private VideoHolder.VideoListener createItemListener() {
        return new VideoHolder.VideoListener() {
            @Override
            public void onMoreClick(int position, View view) {
                presenter.showItemMenu(position, view);
            }

            @Override
            public void onVideoClick(int position) {
                presenter.showMoreMenu(position);
            }

            @Override
            public void onFavoriteClick(int position) {
                presenter.onAddToPlaylistClick(position);
            }

            @Override
            public void onLongClick2(int position) {
                presenter.scrollTo(position);
            }

            @Override
            public void onOverflowClick(int position, View view) {
                presenter.showItemActions(position, view);
            }

            @Override
            public void onFooterClick(int position) {
                presenter.toggleSelection(position);
            }
        };
    }

    private void onDownloadClick(View view) {
        presenter.reload();
    }

    /**
     * The theme counts as dark when the background colour is not light. On a dark theme each
     * button gets a translucent white state background (0x33FFFFFF, about 20% alpha); on a light
     * theme it gets translucent black (0x22000000, about 13%).
     */
    private void applyTheme() {
        Context context = rootView.getContext();
        int pop = ThemeUtils.getBackgroundColor(context);
        int child = ThemeUtils.getAccentColor(context);

        boolean isDarkTheme = !ColorUtils.isLight(pop);
        boolean isLight = !isDarkTheme;

        int textColor = TextColors.getTextColor(context, isLight);

        rootView.findViewById(R.id.a1e).setBackgroundColor(pop);

        int[] viewsArr = new int[]{R.id.cv, R.id.vx, R.id.i7, R.id.a4s};
        for (int idInt : viewsArr) {
            // Each id is read as an ImageView, so these four views must be ImageViews in the
            // layout.
            ImageView v1 = rootView.findViewById(idInt);
            AppUtils.setRoundedStateBackground(v1, 0, 0,
                    isDarkTheme ? 0x33FFFFFF : 0x22000000, true);
            TintUtils.setTint(v1, textColor);
        }

        titleView.setTextColor(textColor);

        // The list uses the accent colour only when contextHelper.enabled is set; otherwise it
        // uses the background colour.
        ViewUtils.applyThemeColor(recyclerView, contextHelper.enabled ? child : pop);

    }

    @Override
    public void showItem(String title, String uploader, boolean hasThumbnail, int thumbnailDrawableId, boolean showDownload, String formatNote, boolean showShare) {
        footerView.bind(hasThumbnail, title, uploader, thumbnailDrawableId,
                showDownload ? downloadClickListener : null,
                showShare ? shareClickListener : null);

        // When formatNote is null, the text from string resource R.string.ox is shown instead.
        String footer = formatNote;
        if (footer == null) {
            footer = getContext().getString(R.string.ox);
        }
        footerView.setFooterText(footer);
    }

    @Override
    public void showProgress() {
        footerView.hideLoading();
    }

    @Override
    public void showLoading() {
        footerView.showLoading();
    }

    @Override
    public void setTitle(String playlistName) {
        titleView.setText(playlistName);
    }

    @Override
    public void onScrollToTop() {
        // Jumps straight to the first row, without smooth scrolling.
        layoutManager.scrollToPosition(0);
    }

    @Override
    public void onSecondaryClick() {
        presenter.shareList();
    }

    @Override
    protected int getSpanCount() {
        return AppUtils.getSpanCount(getContext());
    }

    @Override
    protected GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        // The span lookup and the decoration read the same provider and spanCount, so span widths
        // and offsets stay consistent.
        return new FeedSpanSizeLookup(recyclerView, presenter.getAdapter(), spanCount);
    }

    @Override
    public boolean isSelectionMode() {
        // Selection mode is always reported as on.
        return true;
    }

    @Override
    public FeedAdapter createActiveHolder() {
        // This screen is passed twice, as the item action listener and as the selection callback.
        return new FeedAdapter(presenter.getAdapter(), listModel, layoutManager,
                createItemListener(), this, this) {
            @Override
            public void onLoadMore() {
                presenter.refresh();
            }

            @Override
            public void onSelectionChanged(int position, boolean isSelected) {
                presenter.setQueued(position, isSelected);
            }

            @Override
            public boolean isSelected(int position) {
                return presenter.isLocked(position);
            }
        };
    }

    @Override
    protected FeedItemDecoration createListModel() {
        return new FeedItemDecoration(getContext(), spanCount, presenter.getAdapter());
    }

    @Override
    public void onToggleClick() {
        presenter.loadItems();
    }

    @Override
    public void onActionClick() {
        presenter.showEditDialog();
    }

    @Override
    public void onClick(View v) {

        // Clicks from any other view id do nothing.
        switch (v.getId()) {
            case R.id.cv:
                presenter.goBack();
                break;
            case R.id.i7:
                presenter.playAll();
                break;
            case R.id.vx:
                presenter.showPlaylists();
                break;
            case R.id.a4s:
                presenter.onBrowserIconClick();
                break;
        }
    }

    @Override
    public void onPause() {
        // Paired with attach in onResume, so the badge is detached whenever the screen is paused.
        sparkButtonHolder.detach();
    }

    @Override
    public void onResume() {
        sparkButtonHolder.attach();
    }

    @Override
    public void onIconClick() {
        presenter.onPlayClick();
    }

}
