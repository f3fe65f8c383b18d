/*
 * A grid list screen for a channel that forwards events from its item, card, video, channel, feed
 * and header holders to a ChannelListener presenter. It renders empty, error and loading states
 * through an EmptyStateView. It also shows or hides the channel detail bottom bar from vertical
 * gestures. Touches on the recycler pass through TouchListener, which compares the finger's down
 * and up positions and then hands each event to a GestureDetector whose fling handler applies the
 * same bar rule to fast flings. Host-side actions go through callback(), which casts the activity
 * provider to Callback, and the span count is set once at construction from the screen info.
 */
package app.channel.fragment;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dalmera.rubbit.R;

import ad.container.AdView;

import app.adapter5.ScreenInfo;

import app.banner2.FeedHolder;

import app.captions.EmptyStateView;

import grid.ItemAdapter;
import grid.ItemDividerDecoration;
import grid.ItemSpanSizeLookup;

import app.channel.view.ChannelListener;

import app.holder3.CardHolder;
import app.holder3.VideoHolder;

import app.list6.ChannelHolder;
import app.list6.DetailHeaderHolder;
import app.list6.ItemHolder;

import app.media3.Media;
import app.media3.MediaWrapper;

import app.ui.base.BaseRecyclerFragment;


import theming.ViewUtils;
import app.util2.AppUtils;

public class ChannelFragment extends BaseRecyclerFragment<ItemAdapter,
        ChannelListener, ItemDividerDecoration, ItemAdapter> implements ChannelFragmentView<ItemAdapter>,
        ChannelHolder.OnActionClickListener, ItemHolder.ItemActions, DetailHeaderHolder.OnActionClickListener {
    /**
     * Built once from method references, so the same listener instances reach the empty state on
     * every showDialog call.
     */
    private final View.OnClickListener refreshClickListener = this::onRefreshClick;
    private final View.OnClickListener notifyClickListener = this::onNotifyClick;
    private final EmptyStateView emptyStateView;
    /**
     * Device-scaled maximum fling speed in pixels per second; the fling handler divides by it to
     * get a percentage.
     */
    private final int maxFlingVelocity;
    /**
     * Assigned in the constructor before the touch listener is installed, because TouchListener
     * passes each touch event to it.
     */
    private GestureDetector gestureDetector;

    private void onNotifyClick(View view) {
        presenter.notifyDataChanged();
    }
    /**
     * The base class sets up recyclerView, presenter and the other shared fields, so the steps
     * after super can use them; the detector is assigned before the touch listener is attached,
     * since the listener calls it on every event.
     */
    public ChannelFragment(ChannelListener presenter, View containerView, Callback callback) {
        super(containerView, presenter, callback);
        emptyStateView = new EmptyStateView(containerView);
        maxFlingVelocity = ViewConfiguration.get(containerView.getContext()).
                getScaledMaximumFlingVelocity();
        gestureDetector = new GestureDetector(containerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        // vertical fling speed as a percentage of the maximum fling velocity
                        int dragSpeed = (int) (velocityY * 100 / maxFlingVelocity);
                        // Negative speed is an upward fling. Example: velocityY -2000 with a
                        // maximum of 8000 gives -2000*100/8000 = -25, below -10, so the bar hides;
                        // +2000 gives 25, above 15, so it shows. Values from -10 to 15 change
                        // nothing, and the int cast truncates toward zero.
                        if (dragSpeed < -10) {
                            // The detail chrome can be absent, so each branch checks it for null
                            // before toggling the bar.
                            if (callback().getChannelDetail() != null) {
                                callback().getChannelDetail().setBottomBarVisible(false);
                            }
                        } else if (dragSpeed > 15) {
                            if (callback().getChannelDetail() != null) {
                                callback().getChannelDetail().setBottomBarVisible(true);
                            }
                        }
                        // SimpleOnGestureListener returns false here, so the fling is only
                        // observed and not consumed.
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }
                });
        // Installed after the detector exists; because it returns false, the RecyclerView still
        // handles its own scrolling.
        recyclerView.setOnTouchListener(new TouchListener());
        applyScreenInfo(contextHelper);
    }
    /**
     * Holder event names differ from the presenter methods they reach, so this mapping is the only
     * place tying each video event to its presenter call.
     */
    private VideoHolder.VideoListener videoListener() {
        return new VideoHolder.VideoListener() {
            @Override
            public void onMoreClick(int position, View view) {
                presenter.onItemLongPressed(position, view);
            }

            @Override
            public void onVideoClick(int position) {
                presenter.onItemRemoved(position);
            }

            @Override
            public void onFavoriteClick(int position) {
                presenter.onItemMoved(position);
            }

            @Override
            public void onLongClick2(int position) {
                presenter.onItemSwiped(position);
            }

            @Override
            public void onOverflowClick(int position, View view) {
                presenter.onItemDragEnded(position, view);
            }

            @Override
            public void onFooterClick(int position) {
                presenter.onItemDismissed(position);
            }
        };
    }
    /**
     * Same forwarding pattern for card holders: the position and the anchor view pass through
     * unchanged.
     */
    private CardHolder.CardListener cardListener() {
        return new CardHolder.CardListener() {
            @Override
            public void onMenuClick2(int position, View view) {
                presenter.onItemDragStarted(position, view);
            }

            @Override
            public void onItemClick2(int position) {
                presenter.onItemSelected(position);
            }
        };
    }
    /**
     * Feed rows report a row and a column; the Media or MediaWrapper argument is dropped, and only
     * the coordinates, plus the view where one is given, reach the presenter.
     */
    private FeedHolder.FeedListener feedListener() {
        return new FeedHolder.FeedListener() {
            @Override
            public void onRowClick(int row, int column, View view) {
                presenter.onRangeTouched(row , column, view);
            }


            @Override
            public void onPostLike(Media item, int row, int column) {
                presenter.onRangeInserted(row, column);
            }
            @Override
            public void onPostComment(Media item, int row, int column) {
                presenter.onRangeMoved(row, column);
            }

            @Override
            public void onPostShare(Media item, int row, int column) {
                presenter.onRangeRemoved(row, column);
            }

            // Expansion toggles pass the row and the new state, with no column for this event.
            @Override
            public void onExpandToggle(int row, boolean expand) {
                presenter.setRangeEnabled(row, expand);
            }
            @Override
            public void onMediaAction(MediaWrapper item, View view, int row, int column) {
                presenter.onRangeLongPressed(row, column, view);
            }
            @Override
            public void onImageTap(int row, int column) {
                presenter.onRangeSwapped(row, column);
            }
            @Override
            public void onImageLongPress(int row, int column) {
                presenter.onRangeChanged(row, column);
            }

            @Override
            public void onRowLongPress(int row, int column, View view) {
                presenter.onRangeDragged(row, column, view);
            }

            @Override
            public void onPostPlay(Media item, int row, int column) {
                presenter.onItemReordered(row, column);
            }

            @Override
            public void onPostMenu(Media item, View view, int row, int column) {
                presenter.onRangeClicked(row , column, view);
            }

            @Override
            public void onHeaderClick(int row) {
                presenter.onItemReleased(row);
            }
        };
    }
    /**
     * The host activity must implement Callback; otherwise this cast throws ClassCastException on
     * first use.
     */
    private Callback callback() {
        return (Callback) activityProvider;
    }
    /**
     * Fully qualified because app.list6.ChannelHolder, imported above, has the same simple name.
     */
    private app.holder3.ChannelHolder.ChannelListener channelListener() {
        return new app.holder3.ChannelHolder.ChannelListener() {
            @Override
            public void onMenuClick(int position, View view) {
                presenter.onItemBound(position, view);
            }

            @Override
            public void onItemClick(int position) {
                presenter.onItemFocused(position);
            }
        };
    }
    private void onRefreshClick(View view) {
        presenter.refreshList();
    }

    /**
     * Span Count
     */
    private void applyScreenInfo(ScreenInfo screenInfo) {
        // enabled selects rows as the span count, otherwise columns; for example, enabled with
        // rows 3 and columns 2 gives three spans.
        ViewUtils.setSpanCount(recyclerView,
                screenInfo.enabled ? screenInfo.rows : screenInfo.columns);
    }
    /**
     * Header action clicks hand the clicked view to the presenter to attach as the header.
     */
    @Override
    public void onAction(View view) {
        presenter.attachHeader(view);
    }
    @Override
    public boolean isRefreshEnabled() {
        return true;
    }
    @Override
    protected int getSpanCount() {
        return AppUtils.getSpanCount(getContext());
    }
    @Override
    protected GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        // The span lookup and the divider decoration both get the same recyclerView, spanCount and
        // adapter, so item widths and dividers follow one grid.
        return new ItemSpanSizeLookup(recyclerView, spanCount, presenter.getAdapter());
    }
    /**
     * ItemActions callbacks from item holders; each forwards the position, and the anchor view
     * where given, to one presenter method.
     */
    @Override
    public void pin(int position) {
        presenter.onItemHovered(position);
    }
    @Override
    public void play(int position) {
        presenter.onItemLoaded(position);
    }
    @Override
    public void share(int position) {
        presenter.onItemUnloaded(position);
    }
    @Override
    public void delete(int position) {
        presenter.onItemRecycled(position);
    }
    @Override
    public void menuAt(int position, View view) {
        presenter.onItemAttached(position, view);
    }
    @Override
    public void menuClick(int position, View view) {
        presenter.onItemClicked(position, view);
    }
    @Override
    public void dismiss(int position) {
        presenter.onItemToggled(position);
    }

    @Override
    public void showDialog(String title, String description, boolean error, int icon,
                           boolean showRetry, String loadingText, boolean loading) {
        // Retry uses refreshClickListener to reload the list; the loading action uses
        // notifyClickListener, ending in notifyDataChanged. Null passes no listener for that action.
        emptyStateView.bind(error, title, description, icon, showRetry ? refreshClickListener : null,
                loading ? notifyClickListener : null);
        // Only null is replaced with the default footer text resource; any non-null text is used
        // as given.
        if (loadingText == null) {
            loadingText = getContext().getString(R.string.ox);
        }
        emptyStateView.setFooterText(loadingText);
    }
    /**
     * Hides the empty state's loading indicator.
     */
    @Override
    public void showProgress() {
        emptyStateView.hideLoading();
    }

    /**
     * Shows the empty state's loading indicator, the counterpart of showProgress.
     */
    @Override
    public void getAdapter2() {
        emptyStateView.showLoading();
    }
    @Override
    public Fragment getTabFragment() {
        return callback().getTabFragment();
    }

    @Override
    public void setPageVisible(int position, boolean visible) {
        // A visible page jumps straight to the position; otherwise the list scrolls there with
        // animation.
        if (visible) {
            recyclerView.scrollToPosition(position);
        } else {
            recyclerView.smoothScrollToPosition(position);
        }
        // Returning to the top resets the scroll listener's tracked distance, so later scroll
        // measurements start from zero.
        if (position == 0) {
            scrollListener.setScrolledDistance(0);
        }
    }
    @Override
    public void bindItemSelection(int position, AdView adView) {
        // Only the ad view is used; the position is ignored and the ad is handed to the host as
        // its tab.
        callback().setTab(adView);
    }
    @Override
    public boolean isSelectionMode() {
        // True when the host's selected tab index equals this presenter's index.
        return callback().getSelectedIndex() == presenter.getIndex();
    }
    @Override
    protected ItemDividerDecoration createListModel() {
        return new ItemDividerDecoration(recyclerView, spanCount, presenter.getAdapter());
    }
    /**
     * Returns an anonymous ItemAdapter wired to this fragment for the holder roles and to the four
     * listener factories; its load-more, selection-change and selected-state hooks call back into
     * the presenter.
     */
    @Override
    public ItemAdapter createActiveHolder() {
        return new ItemAdapter(presenter.getAdapter(), layoutManager, listModel,
                ChannelFragment.this, this, cardListener(), videoListener(), channelListener(),
                feedListener(), this, this) {
            @Override
            public void onLoadMore() {
                presenter.clearSelection();
            }
            @Override
            public void onSelectionChanged(int position, boolean checked) {
                presenter.setItemChecked(position, checked);
            }
            @Override
            public boolean isSelected(int position) {
                // The adapter's selected state for a position is whatever the presenter reports as
                // expanded for it.
                return presenter.isItemExpanded(position);
            }
        };
    }
    /**
     * Detects short vertical swipes by comparing the Y where a touch went down with the Y where it
     * was lifted.
     */
    private class TouchListener implements View.OnTouchListener {
        private final int touchSlop;
        /**
         * Holds the raw action of the latest event, not a distance.
         */
        int slop;
        float touchDown;
        float touchY;

        private TouchListener() {
            // A threshold of 10dp converted to pixels; smaller moves change nothing.
            touchSlop = AppUtils.DisplayUtils.dpToPx(10.0F);
        }
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // A null view has nothing to inspect, so the event is left unhandled.
            if (view == null) {
                return false;
            }
            if (!view.hasFocus()) {
                view.requestFocus();
            }
            // getAction includes pointer-index bits, so multi-touch actions do not match the DOWN
            // and UP checks below.
            slop = event.getAction();
            touchY = event.getY();
            if (slop == MotionEvent.ACTION_DOWN) {
                // Users start touching the screen and get information about next action
                this.touchDown = touchY;
            } else if (slop == MotionEvent.ACTION_UP) {
                // The finger was lifted: compare with the position where the touch started
                float deltaY = touchY - touchDown;
                // Example with touchSlop 30px: down at 100 and up at 140 gives deltaY 40 > 30, so
                // the bar shows when the view's scrollY is under 30; down at 300 and up at 250
                // gives -50 < -30, so it hides. Moves within ±30 do nothing.
                if (deltaY > touchSlop && view.getScrollY() < touchSlop) {
                    // Swipe Down
                    if (callback().getChannelDetail() != null) {
                        callback().getChannelDetail().setBottomBarVisible(true);
                    }
                } else if (deltaY < -touchSlop) {
                    // Swipe Up
                    if (callback().getChannelDetail() != null) {
                        callback().getChannelDetail().setBottomBarVisible(false);
                    }
                }
                // Cleared, so an UP without a recorded DOWN measures from 0.
                this.touchDown = 0;
            }
            // Each event, DOWN included, goes to the detector, which needs the full sequence to
            // recognise a fling.
            gestureDetector.onTouchEvent(event);
            // Returning false leaves the event to the RecyclerView's own scrolling.
            return false;
        }
    }
}
