/*
 * Screen view for the watch-history list: a grid RecyclerView with a title, a header of four icon
 * buttons, a details panel and a spark-button badge. It makes no decisions itself; every header
 * tap, item callback and adapter event is forwarded to the WatchHistoryView presenter. The
 * presenter's adapter also feeds the list model, the span size lookup and the VideoListAdapter.
 * The getSpanCount, createSpanSizeLookup, createListModel and createActiveHolder overrides supply
 * the base class with these grid pieces. Theme colors are applied once in the constructor, and the
 * badge is attached and detached with onResume and onPause.
 */
package video;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.sparkbutton.SparkButton;

import app.adapter4.LinkAdapter;
import app.service.option.ServiceOption;

import app.ui.base.BaseRecyclerFragment;
import app.ui.base.RecyclerViewContract;

import app.holder3.VideoHolder;

import watchhistory.presenter.WatchHistoryView;

import app.captions.DownloadBadgePresenter;
import app.captions.EmptyStateView;


import theming.ThemeUtils;

import theming.ColorUtils;
import theming.TextColors;
import theming.TintUtils;
import theming.ThemeFlags;
import theming.ViewUtils;

import app.videolist.TaskQueue;
import app.videolist.VideoListAdapter;
import app.videolist.VideoSpanSizeLookup;
import app.util2.AppUtils;

public class VideoCardViewHolder extends BaseRecyclerFragment<VideoListAdapter, WatchHistoryView, TaskQueue, VideoListAdapter> implements VideoCardView<VideoListAdapter>, View.OnClickListener {
    private TextView titleView;
    private EmptyStateView detailsView;
    private DownloadBadgePresenter sparkButtonView;
    /**
     * Passed to detailsView.bind by showVideo; a tap on the primary action calls
     * presenter.refresh4 and one on the secondary action calls presenter.showContent.
     */
    private View.OnClickListener primaryClickListener = (v) -> onPrimaryClicked(v);
    private View.OnClickListener secondaryClickListener = (v) -> onSecondaryClicked(v);

    public VideoCardViewHolder(View v, WatchHistoryView presenter, RecyclerViewContract.ActivityProvider activityProvider) {
        super(v, presenter, activityProvider);

        titleView = v.findViewById(R.id.a11);
        detailsView = new EmptyStateView(v);

        sparkButtonView = new DownloadBadgePresenter((SparkButton) v.findViewById(R.id.i9),
                (TextView) v.findViewById(R.id.i_), null);

        // The four header buttons all use this class as their listener, and onClick tells them
        // apart by view id.
        v.findViewById(R.id.vx).setOnClickListener(this);
        v.findViewById(R.id.cv).setOnClickListener(this);
        v.findViewById(R.id.a4s).setOnClickListener(this);
        v.findViewById(R.id.i7).setOnClickListener(this);

        // Must run after titleView is looked up, since applyTheme sets its text color.
        applyTheme();
    }

    /**
     * Maps item callbacks to presenter calls and passes the int arguments through unchanged, so
     * onVideoClick(3) becomes presenter.removeItem(3).
     */
    private VideoHolder.VideoListener createItemListener() {
        return new VideoHolder.VideoListener() {
            @Override
            public void onVideoClick(int itemRef) {
                presenter.removeItem(itemRef);
            }

            @Override
            public void onFavoriteClick(int playType) {
                presenter.openItem(playType);
            }

            @Override
            public void onMoreClick(int playType, View shareView) {
                presenter.showItemPopup(playType, shareView);
            }

            @Override
            public void onLongClick2(int playType) {
                presenter.scrollTo(playType);
            }

            @Override
            public void onOverflowClick(int contextualMenu, View v) {
                presenter.showMenu(contextualMenu, v);
            }

            @Override
            public void onFooterClick(int category) {
                presenter.toggleSelection(category);
            }
        };
    }

    private LinkAdapter.OnItemClickListener createMenuListener() {
        return new LinkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int menu, ServiceOption playType) {
                presenter.onItemAction(menu, playType);
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Views with any other id fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.cv:
                presenter.goBack();
                return;
            case R.id.a4s:
                presenter.openFromBrowserIcon();
                return;
            case R.id.vx:
                presenter.playAll();
                return;
            case R.id.i7:
                presenter.clearHistory();
                return;
        }
    }

    private void onSecondaryClicked(View v) {
        presenter.showContent();
    }

    private void onPrimaryClicked(View v) {
        presenter.refresh4();
    }

    private void applyTheme() {
        Context context = rootView.getContext();
        int background = ThemeUtils.getBackgroundColor(context);
        int shade1 = ThemeUtils.getAlternateBackgroundColor(context);
        // foreground is true when the background is dark; the same flag picks the overlay color
        // below, and its inverse is passed to TextColors.getPrimary.
        boolean foreground = !ColorUtils.isLight(background);
        int textColorPrimary = TextColors.getPrimary(context, !foreground);

        rootView.findViewById(R.id.a1e).setBackgroundColor(background);

        int[] ids = {R.id.cv, R.id.vx, R.id.i7, R.id.a4s};
        for (int id : ids) {
            ImageView view = rootView.findViewById(id);
            // Each header icon gets a rounded pressed-state background whose overlay color depends
            // on foreground, and is tinted with the primary text color.
            AppUtils.setRoundedStateBackground(view, 0, 0, foreground ? 0x33FFFFFF : 0x22000000, true);
            TintUtils.setTint(view, textColorPrimary);
        }

        titleView.setTextColor(textColorPrimary);

        // Unless the alternate-background flag is set, the list takes the same color as the header
        // instead of the alternate shade.
        if (!ThemeFlags.alternateBackground) {
            shade1 = background;
        }
        ViewUtils.applyColor(recyclerView, shade1);
    }

    @Override
    public void showVideo(String message, String icon, boolean animate, int buttonText, boolean actionIcon, String linkText, boolean buttonVisible) {
        // actionIcon decides whether the primary action gets a listener and buttonVisible whether
        // the secondary one does; a false flag passes null for that listener.
        detailsView.bind(animate, message, icon, buttonText, actionIcon ? primaryClickListener : null, buttonVisible ? secondaryClickListener : null);

        // A null footer text falls back to the R.string.ox string.
        if (linkText == null) {
            linkText = getContext().getString(R.string.ox);
        }

        detailsView.setFooterText(linkText);
    }

    @Override
    public void hideLoading() {
        detailsView.hideLoading();
    }

    @Override
    public void showLoading() {
        detailsView.showLoading();
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onScrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    protected int getSpanCount() {
        return AppUtils.getSpanCount(getContext());
    }

    @Override
    protected GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        return new VideoSpanSizeLookup(recyclerView, spanCount, presenter.getAdapter());
    }

    @Override
    public boolean isSelectionMode() {
        return true;
    }

    @Override
    protected VideoListAdapter createActiveHolder() {
        // The adapter's hooks lead back to the presenter: onLoadMore calls showLoading, a
        // selection change calls setWatchLater, and isSelected is answered by isRemovable.
        return new VideoListAdapter(presenter.getAdapter(), layoutManager, listModel, createItemListener(), createMenuListener(), this) {
            @Override
            public void onLoadMore() {
                VideoCardViewHolder.this.presenter.showLoading();
            }

            @Override
            public void onSelectionChanged(int pos, boolean watchLater) {
                VideoCardViewHolder.this.presenter.setWatchLater(pos, watchLater);
            }

            @Override
            public boolean isSelected(int pos) {
                return VideoCardViewHolder.this.presenter.isRemovable(pos);
            }
        };
    }

    @Override
    protected TaskQueue createListModel() {
        // Uses the same presenter adapter and spanCount as createSpanSizeLookup, so the list model
        // and the span lookup work from one adapter and one column count.
        return new TaskQueue(getContext(), spanCount, presenter.getAdapter());
    }

    @Override
    public void onPause() {
        // Paired with onResume: the badge presenter is detached here and attached again there.
        sparkButtonView.detach();
    }

    @Override
    public void onResume() {
        sparkButtonView.attach();
    }
}
