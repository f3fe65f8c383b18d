/*
 * Binds a grid of feed items to a presenter, and connects list gestures to a collapsible tab
 * drawer that a delegate owns. The constructor wires the refresh layout, footer notice, state view
 * and touch handling. It uses recyclerView straight after super, so the base constructor must have
 * created it. Holder callbacks are built as anonymous listeners that forward each tap to the
 * presenter. Vertical swipes and flings expand or collapse the drawer. While the delegate's offset
 * equals its total count, scrolling updates or animates the drawer tab using the scrolled distance
 * that scrollListener shares with the state view.
 */
package app.sitelist;

import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.StateView;

import ad.container.AdView;


import app.analytics.AnalyticsEvents;

import app.banner2.BoardViewHolder;
import app.banner2.CarouselHolder;
import app.banner2.FeedHolder;
import app.banner2.RowViewHolder;

import app.captions.EmptyStateView;

import app.extractor3.SiteConfig;

import app.feed.ui2.FeedPageView;

import app.feed.ui3.FeedAdapter;
import app.feed.ui3.FeedItemDecoration;
import app.feed.ui3.FeedSpanSizeLookup;

import app.holder3.CardHolder;
import app.holder3.ChannelHolder;
import app.holder3.VideoHolder;

import app.list6.ItemHolder;

import app.main.contract.MainView;

import app.media3.Media;
import app.media3.MediaWrapper;

import app.settings3.AppPreferences;

import app.ui.base.BaseRecyclerFragment;

import app.ui5.Tooltip;

import theming.ThemeUtils;

import theming.ViewUtils;

import ui.imagecard.ImageCardHolder;

import ui.textcard.TextCardHolder;

import app.util2.AppUtils.DisplayUtils;
import app.util2.AppUtils;

/**
 * Type arguments give the base class FeedAdapter as adapter, FeedPageView as presenter and
 * FeedItemDecoration as list model. The presenter, listModel, layoutManager, spanCount and
 * scrollListener used below are inherited.
 */
public class SiteListFragment extends BaseRecyclerFragment<FeedAdapter, FeedPageView, FeedItemDecoration, FeedAdapter>
    implements SiteListView<FeedAdapter> {

  private SwipeRefreshLayout swipeRefreshLayout;
  private EmptyStateView footerHelper;
  private StateView stateView;
  /**
   * Maximum fling speed in pixels per second, read once here and used to turn fling speed into a
   * percentage.
   */
  private int maxFlingVelocity;
  private GestureDetector gestureDetector;
  private Tooltip viewAllButton;

  public SiteListFragment(FeedPageView presenter, View rootView, SiteListDelegate provider) {
    super(rootView, presenter, provider);
    swipeRefreshLayout = rootView.findViewById(R.id.zq);
    recyclerView.addOnScrollListener(createRecyclerScrollListener());
    footerHelper = new EmptyStateView(rootView);
    stateView = rootView.findViewById(R.id.yw);
    stateView.setCallback(createStateCallback());
    maxFlingVelocity = ViewConfiguration.get(rootView.getContext()).getScaledMaximumFlingVelocity();
    gestureDetector = new GestureDetector(rootView.getContext(), new FlingListener());
    // The touch listener only observes events and returns false, so the RecyclerView still scrolls
    // as usual.
    recyclerView.setOnTouchListener(new SwipeTouchListener());
    swipeRefreshLayout.setOnRefreshListener(refreshListener);
    // Pull-to-refresh starts enabled only if the drawer is expanded now; setRefreshEnabled changes
    // it later.
    swipeRefreshLayout.setEnabled(provider.getDrawer().isExpanded());
    configureRefreshColors();
  }

  @Override
  public void showNotice(String noticeText, String errorMessage, boolean showIcon, int iconRes, boolean retryText, String buttonText, boolean showActionButton) {
    // Retry taps in the notice go to presenter.onRetryClick and the empty-state action goes to
    // presenter.onEmptyActionClick.
    footerHelper.bind(showIcon, noticeText, errorMessage, iconRes, retryClickListener, emptyClickListener);
    // A null buttonText falls back to the default string resource.
    String button = buttonText == null ? getContext().getString(R.string.ox) : buttonText;
    footerHelper.setFooterText(button);
  }

  @Override
  public void getKey() {
    footerHelper.hideLoading();
  }

  @Override
  public void getAdapter2() {
    footerHelper.showLoading();
  }

  @Override
  public boolean isRefreshEnabled() {
    return true;
  }

  @Override
  public void hideLoading() {
    footerHelper.hideViews();
  }

  @Override
  protected int getSpanCount() {
    return AppUtils.getSpanCount(getContext());
  }

  @Override
  protected GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
    return new FeedSpanSizeLookup(recyclerView, presenter.getItems(), spanCount);
  }

  @Override
  public void bindItemSelection(int index, AdView device) {
    // The index is ignored; only the ad view is passed to the delegate.
    getDelegate().setAdapter(device);
  }

  @Override
  public boolean isSelectionMode() {
    // True only when the delegate's total count equals the presenter's index, e.g. total 3 and
    // index 3 gives true, index 2 gives false.
    return getDelegate().getTotalCount() == presenter.getIndex();
  }

  @Override
  public void setItemVisible(int position, boolean visible) {
    // true jumps to the position at once, false animates the scroll there.
    if (visible) {
      recyclerView.scrollToPosition(position);
    } else {
      recyclerView.smoothScrollToPosition(position);
    }
    // Going back to the top resets the shared scrolled distance first, so getSiteCount hands 0 to
    // setCurrentTab.
    if (position == 0) {
      scrollListener.setScrolledDistance(0);
      getDelegate().getDrawer().setCurrentTab(getDelegate().getOffset() == 0, getSiteCount());
    }
  }

  @Override
  public boolean canLoadMore() {
    // Passes the delegate's loading flag through unchanged.
    return getDelegate().isLoading();
  }

  @Override
  public void stopRefreshing() {
    // Only clears the spinner when one is showing.
    if (swipeRefreshLayout.isRefreshing()) {
      swipeRefreshLayout.setRefreshing(false);
    }
  }

  @Override
  public void showViewAllButton() {
    // Does nothing unless the context is a MainView host; the tooltip is kept in viewAllButton and
    // shown.
    if (getActivityHost() != null) {
      (viewAllButton = getActivityHost().getNavigator()
          .showRecyclerTooltip(recyclerView, (ViewGroup) rootView, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              try {
                // The click sets the show-all-sites preference, puts the host into dark mode and
                // logs an analytics event, but only while a context and the delegate's activity
                // exist.
                if (getContext() != null && getDelegate().getActivity() != null) {
                  AppPreferences.setShowAllSites(true);
                  getActivityHost().setDarkMode(true);
                  AnalyticsEvents.logBrowserOpened("from_view_all_sites");
                }
              } catch (Exception e) {
              }
            }
          })).show();
    }
  }

  @Override
  protected FeedAdapter createActiveHolder() {
    // The adapter gets the presenter's item list plus one listener per holder type; each
    // argument's type shows which holder it serves. The anonymous subclass sends selection checks,
    // load-more and selection changes back to the presenter.
    return new FeedAdapter(presenter.getItems(), listModel, layoutManager, createDataListener(),
        createFilterListener(), createFolderListener(), createItemActionListener(),
        createActionListener(), createMoveListener(), createScrollListener(), createBatchListener(),
        createEmptyListener(), createCheckListener(), this) {
      @Override
      public boolean isSelected(int position) {
        return presenter.isSelected(position);
      }

      @Override
      public void onLoadMore() {
        presenter.loadMore();
      }

      @Override
      public void onSelectionChanged(int action, boolean longClickable) {
        presenter.onSelectionChanged(action, longClickable);
      }
    };
  }

  /**
   * Each video callback calls the matching presenter method with the same position and anchor
   * view.
   */
  private VideoHolder.VideoListener createItemActionListener() {
    return new VideoHolder.VideoListener() {
      @Override
      public void onVideoClick(int position) {
        presenter.onVideoClick(position);
      }

      @Override
      public void onMoreClick(int position, View anchorView) {
        presenter.onVideoMoreClick(position, anchorView);
      }

      @Override
      public void onFooterClick(int position) {
        presenter.onVideoFooterClick(position);
      }

      @Override
      public void onOverflowClick(int position, View anchorView) {
        presenter.onVideoOverflowClick(position, anchorView);
      }

      @Override
      public void onFavoriteClick(int position) {
        presenter.onVideoFavoriteClick(position);
      }

      @Override
      public void onLongClick2(int position) {
        presenter.onVideoLongClick(position);
      }
    };
  }

  private ItemHolder.ItemActions createFilterListener() {
    return new ItemHolder.ItemActions() {
      @Override
      public void pin(int position) {
        presenter.onItemPin(position);
      }

      @Override
      public void dismiss(int position) {
        presenter.onItemDismiss(position);
      }

      @Override
      public void play(int position) {
        presenter.onItemPlay(position);
      }

      @Override
      public void share(int position) {
        presenter.onItemShare(position);
      }

      @Override
      public void delete(int position) {
        presenter.onItemDelete(position);
      }

      @Override
      public void menuAt(int position, View view) {
        presenter.onItemMenuAt(position, view);
      }

      @Override
      public void menuClick(int position, View view) {
        presenter.onItemMenuClick(position, view);
      }
    };
  }

  private FeedHolder.FeedListener createMoveListener() {
    return new FeedHolder.FeedListener() {
      // The Media argument is dropped in every post callback; only the indices reach the
      // presenter.
      @Override
      public void onPostPlay(Media media, int mediaIndex, int position) {
        presenter.onPostPlay(mediaIndex, position);
      }

      @Override
      public void onPostLike(Media media, int mediaIndex, int position) {
        presenter.onPostLike(mediaIndex, position);
      }

      @Override
      public void onPostShare(Media media, int mediaIndex, int position) {
        presenter.onPostShare(mediaIndex, position);
      }

      @Override
      public void onPostComment(Media media, int mediaIndex, int position) {
        presenter.onPostComment(mediaIndex, position);
      }

      @Override
      public void onExpandToggle(int elementIndex, boolean expanded) {
        presenter.onExpandToggle(elementIndex, expanded);
      }

      @Override
      public void onRowClick(int row, int position, View anchorView) {
        presenter.onRowClick(row, position, anchorView);
      }

      // The order changes here: the presenter receives index, position, then view.
      @Override
      public void onMediaAction(MediaWrapper media, View view, int index, int position) {
        presenter.onMediaAction(index, position, view);
      }

      @Override
      public void onRowLongPress(int row, int position, View anchorView) {
        presenter.onRowLongPress(row, position, anchorView);
      }

      @Override
      public void onHeaderClick(int position) {
        presenter.onFeedHeaderClick(position);
      }

      // As with onMediaAction, the anchor view moves to the last argument.
      @Override
      public void onPostMenu(Media media, View anchorView, int index, int position) {
        presenter.onPostMenu(index, position, anchorView);
      }

      @Override
      public void onImageTap(int postIndex, int imageIndex) {
        presenter.onImageTap(postIndex, imageIndex);
      }

      @Override
      public void onImageLongPress(int postIndex, int imageIndex) {
        presenter.onImageLongPress(postIndex, imageIndex);
      }
    };
  }

  private CardHolder.CardListener createFolderListener() {
    return new CardHolder.CardListener() {
      @Override
      public void onMenuClick2(int index, View anchorView) {
        presenter.onCardMenuClick(index, anchorView);
      }

      @Override
      public void onItemClick2(int elementIndex) {
        presenter.onCardClick(elementIndex);
      }
    };
  }

  /**
   * Board actions take no position; a tapped site is passed on as its SiteConfig.
   */
  private BoardViewHolder.BoardActionListener createDataListener() {
    return new BoardViewHolder.BoardActionListener() {
      @Override
      public void onFirstActionClick() {
        presenter.onBoardFirstAction();
      }

      @Override
      public void onSecondActionClick() {
        presenter.onBoardSecondAction();
      }

      @Override
      public void onHeaderClick() {
        presenter.onBoardHeaderClick();
      }

      @Override
      public void onItemClick(SiteConfig siteItem) {
        presenter.onSiteClick(siteItem);
      }
    };
  }

  private RowViewHolder.AvatarClickListener createEmptyListener() {
    return new RowViewHolder.AvatarClickListener() {
      @Override
      public void onAvatarClick() {
      }
    };
  }

  private TextCardHolder.TextCardListener createCheckListener() {
    return new TextCardHolder.TextCardListener() {
      @Override
      public void onTextCardClick(int elementIndex) {
        presenter.onTextCardClick(elementIndex);
      }
    };
  }

  private ChannelHolder.ChannelListener createActionListener() {
    return new ChannelHolder.ChannelListener() {
      @Override
      public void onItemClick(int index) {
        presenter.onChannelClick(index);
      }

      @Override
      public void onMenuClick(int index, View anchorView) {
        presenter.onChannelMenuClick(index, anchorView);
      }
    };
  }

  private ImageCardHolder.ImageCardListener createScrollListener() {
    return new ImageCardHolder.ImageCardListener() {
      @Override
      public void onCardClick(int position) {
        presenter.onImageCardClick(position);
      }
    };
  }

  private CarouselHolder.CarouselListener createBatchListener() {
    return new CarouselHolder.CarouselListener() {
      @Override
      public void onExpand() {
        presenter.onCarouselExpand();
      }
    };
  }

  /**
   * Lets the state view read and write the same scrolled distance that getSiteCount reports, so
   * both see one value.
   */
  private StateView.ScrollCallback createStateCallback() {
    return new StateView.ScrollCallback() {
      @Override
      public void setScroll(int distance) {
        scrollListener.setScrolledDistance(distance);
      }

      @Override
      public int getScroll() {
        return scrollListener.getScrolledDistance();
      }
    };
  }

  /**
   * Tab updates happen only while the delegate's offset equals its total count. The first argument
   * to the drawer is true only at offset 0.
   */
  private RecyclerView.OnScrollListener createRecyclerScrollListener() {
    return new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (getDelegate().getOffset() == getDelegate().getTotalCount()) {
          // Runs on every scroll step, keeping the tab in step with the scrolled distance.
          getDelegate().getDrawer().setCurrentTab(getDelegate().getOffset() == 0, getSiteCount());
        }
      }

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Animates the tab once, when scrolling comes to rest.
        if (getDelegate().getOffset() == getDelegate().getTotalCount() && newState == RecyclerView.SCROLL_STATE_IDLE) {
          getDelegate().getDrawer().animateTab(getDelegate().getOffset() == 0, getSiteCount());
        }
      }
    };
  }

  /**
   * Casts activityProvider, which is expected to hold the SiteListDelegate given to the
   * constructor.
   */
  public SiteListDelegate getDelegate() {
    return (SiteListDelegate) activityProvider;
  }

  @Override
  protected FeedItemDecoration createListModel() {
    return new FeedItemDecoration(getContext(), spanCount, presenter.getItems());
  }

  private MainView getActivityHost() {
    // Returns null when the context is not a MainView, so callers must check before use.
    if (getContext() != null && getContext() instanceof MainView) {
      return (MainView) getContext();
    }
    return null;
  }

  @Override
  public int getSiteCount() {
    // Returns the scrolled distance held by scrollListener, which is 0 after setItemVisible(0,
    // ...).
    return scrollListener.getScrolledDistance();
  }

  /**
   * Turns vertical fling speed into drawer expansion; gestureDetector receives its events from
   * SwipeTouchListener.
   */
  private class FlingListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      // Vertical velocity as a percentage of the maximum fling velocity
      int velocityPercent = (int) ((velocityY * 100) / maxFlingVelocity);
      // With a maximum of 8000 px/s, an upward fling of -1000 gives -12, which is below -10, so
      // the drawer collapses. A downward fling of 1000 gives 12, which is not above 15, so nothing
      // changes. The int cast rounds toward zero.
      if (velocityPercent < -10) {
        if (getDelegate().getDrawer() != null) {
          getDelegate().getDrawer().setExpanded(false);
        }
      } else if (velocityPercent > 15) {
        if (getDelegate().getDrawer() != null) {
          getDelegate().getDrawer().setExpanded(true);
        }
      }
      // The base implementation returns false, so the fling is not consumed.
      return super.onFling(e1, e2, velocityX, velocityY);
    }
  }

  /**
   * Tracks one touch from down to up and, on release, expands or collapses the drawer by the
   * vertical distance moved.
   */
  private class SwipeTouchListener implements View.OnTouchListener {

    /**
     * 10 dp in pixels: the distance a finger must move before lifting changes the drawer.
     */
    private final int swipeThreshold = DisplayUtils.dpToPx(10.0F);
    int lastAction;
    float lastY;
    float downY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      if (v == null) {
        return false;
      }
      if (!v.hasFocus()) {
        v.requestFocus();
      }
      lastAction = event.getAction();
      lastY = event.getY();
      // A down event records the start point that the next up event measures from.
      if (lastAction == MotionEvent.ACTION_DOWN) {
        downY = lastY;
      } else if (lastAction == MotionEvent.ACTION_UP) {
        // Positive means the finger moved down the screen.
        float distanceY = lastY - downY;
        // The drawer expands only if the finger moved down by more than the threshold while the
        // view's own scroll offset is under it; otherwise it collapses on an upward move larger
        // than the threshold. With a 30 px threshold at scrollY 0, down 50 expands, up 50
        // collapses, and 20 either way does nothing.
        if (distanceY <= swipeThreshold || v.getScrollY() >= swipeThreshold) {
          if (distanceY < -swipeThreshold) {
            if (getDelegate().getDrawer() != null) {
              getDelegate().getDrawer().setExpanded(false);
            }
          }
        } else {
          if (getDelegate().getDrawer() != null) {
            getDelegate().getDrawer().setExpanded(true);
          }
        }
        // Clears the start point so the next gesture begins fresh.
        downY = 0;
      }
      // Every event also goes to gestureDetector, so flings are handled alongside this distance
      // check.
      gestureDetector.onTouchEvent(event);
      return false;
    }
  }

  private View.OnClickListener refreshClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      presenter.onRetryClick();
    }
  };

  private View.OnClickListener emptyClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      presenter.onEmptyActionClick();
    }
  };

  private View.OnClickListener retryClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      presenter.onRetryClick();
    }
  };

  /**
   * Pull-to-refresh asks the presenter to reload; stopRefreshing clears the spinner later.
   */
  private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
    @Override
    public void onRefresh() {
      presenter.onRefresh();
    }
  };

  private void configureRefreshColors() {
    // The edge glow uses the accent color in dark theme and the primary color otherwise. The
    // spinner is white in dark theme and accent otherwise, on a background resolved from a theme
    // attribute.
    ViewUtils.setEdgeEffectColor(recyclerView, ThemeUtils.isDarkTheme(getContext()) ? ThemeUtils.getAccentColor(getContext()) : ThemeUtils.getPrimaryColor(getContext()));
    swipeRefreshLayout.setProgressBackgroundColorSchemeColor(
        theming.ThemeUtils.resolveColor(getContext(), R.attr.e_));
    swipeRefreshLayout.setColorSchemeColors(
        ThemeUtils.isDarkTheme(getContext()) ? Color.WHITE : ThemeUtils.getAccentColor(getContext()));
  }

  @Override
  public void setRefreshEnabled(boolean enabled) {
    swipeRefreshLayout.setEnabled(enabled);
  }
}
