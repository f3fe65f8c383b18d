/*
 * Builds a drag-reorderable grid of site entries inside a given parent view and connects it to a
 * BrowserPresenter. The constructor inflates the page, sizes the grid from screen width, wraps a
 * SiteAdapter in a drag-drop manager and attaches everything to the RecyclerView. Item clicks,
 * list callbacks and guide taps are forwarded to the presenter. pageStyle is set by
 * bindItem(AdView) and read back by getCount2. onDestroy releases the drag manager, wrapper
 * adapters and views, so it must be the last call.
 */
package app.gallery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import ad.container.AdView;


import app.analytics.AnalyticsEvents;

import app.banner.BannerAdAdapter;

import app.banner2.InsetCardViewHolder;

import app.extractor3.SiteConfig;

import app.settings3.AppPreferences;

import app.ui.span.ItemHost;

import browser.adapter.SiteAdapter;

import browser.presenter.BrowserPresenter;


import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;

import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import theming.ViewUtils;

import ui.attrs.LayoutHelper;

import ui.holder.ItemViewHolder;
import app.util2.AppUtils;

public class GalleryView implements GalleryPage, ItemViewHolder.ItemActions {
    private RecyclerView recyclerView;
    private TextView guideText;
    private GridLayoutManager gridLayoutManager;
    private BrowserPresenter presenter;

    private SiteAdapter adapter;
    private RecyclerView.Adapter wrappedAdapter;
    private RecyclerViewDragDropManager scrollHelper;
    /**
     * Bound to the main looper, so anything given to postDelayed runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Offset from the last bound ad's config; it stays 0 until bindItem(AdView) runs.
     */
    private int pageStyle;

    public GalleryView(ViewGroup ancestor, BrowserPresenter presenter) {
        this.presenter = presenter;

        View tabPage = LayoutInflater.from(ancestor.getContext()).inflate(R.layout.fy, ancestor, false);
        ancestor.addView(tabPage);

        recyclerView = tabPage.findViewById(R.id.uz);
        bindGuideText(tabPage);
        ViewUtils.styleRecyclerView(recyclerView);
        // One column per 100 units of screen width, but never fewer than four
        int spanCount = (int) (AppUtils.DisplayUtils.getScreenWidth(ancestor.getContext()) / 100.0F);
        if (spanCount < 4) spanCount = 4;
        // Final copy for the anonymous lookup: a width of 540 gives 5 columns, while 360 gives 3,
        // which is raised to 4.
        final int columns = spanCount;
        gridLayoutManager = new GridLayoutManager(ancestor.getContext(), spanCount, RecyclerView.VERTICAL, false);
        // Reads the adapter field, which is assigned only further down; this works because spans
        // are queried during layout, after construction.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Span types 0, 2, 3 and 4 fill the whole row
                switch (adapter.getItemViewType(position)) {
                    case 0:
                    case 2:
                    case 3:
                    case 4:
                        return columns;
                }
                return 1;
            }
        });

        scrollHelper = new RecyclerViewDragDropManager();
        // A drag starts only after a 300 ms long press, never from movement alone.
        scrollHelper.setInitiateOnMove(false);
        scrollHelper.setInitiateOnLongPress(true);
        scrollHelper.setLongPressTimeout(300);
        adapter = new SiteAdapter(
                ancestor.getContext(),
                adapterListener,
                this,
                presenter.getNavigator());
        // The RecyclerView gets the wrapper, and the raw adapter is kept for view types, edit
        // state and getAdapter.
        wrappedAdapter = scrollHelper.createWrappedAdapter(adapter);
        DraggableItemAnimator itemAnimator = new DraggableItemAnimator();

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(wrappedAdapter);
        recyclerView.setItemAnimator(itemAnimator);
        scrollHelper.attachRecyclerView(recyclerView);
    }

    /**
     * Field initializers run before the constructor body, so this callback is already set when it
     * is passed to SiteAdapter. onDragStarted passes true, which leaves the drag untouched.
     */
    private SiteAdapter.SiteAdapterCallback adapterListener = new SiteAdapter.SiteAdapterCallback() {
        @Override
        public void onItemClick(SiteConfig config) {
            presenter.openItem(config);
        }

        @Override
        public void onItemDelete(SiteConfig model) {
            presenter.onAddBookmark(model);
        }

        @Override
        public void onAddClick() {
            presenter.onFinished();
        }

        @Override
        public void onDragStarted() {
            updateScrollState(true);
        }

    };

    private void openItem(SiteConfig config, View view) {
        AnalyticsEvents.trackHowToDownloadClick();
        presenter.addToHistory(config);
    }

    private void bindGuideText(View bottomBar) {
        guideText = bottomBar.findViewById(R.id.a2l);
        if (AppPreferences.isTaskDone("guide://")) {
            guideText.setVisibility(View.GONE);
            return;
        } else {
            guideText.setVisibility(View.VISIBLE);
        }
        final SiteConfig config = new SiteConfig();
        config.setHomePageUrl("https://www.google.com/");
        guideText.setOnClickListener(v -> openItem(config, v));
    }

    /**
     * Only false has an effect: it cancels a drag in progress. True leaves it as it is.
     */
    private void updateScrollState(boolean refresh) {
        if (!refresh) {
            scrollHelper.cancelDrag();
        }
    }

    @Override
    public ItemHost getAdapter() {
        return adapter;
    }

    @Override
    public void onRetry(int position) {
        presenter.onTabSelected(position);
    }

    @Override
    public void setItemTitle(int position, String title) {
        presenter.onCopyRequested(position, title);
    }

    @Override
    public void bindItem(int position, AdView item) {
        presenter.onItemAdded(position, item);
    }

    @Override
    public void bindItem(AdView item) {
        pageStyle = item.getConfig().getOffset();
        // The card is inflated with the RecyclerView's parent as layout parent but is not attached
        // to it. The item must be a BannerAdAdapter, or the cast throws.
        LayoutHelper.anchorView(item.getConfig().getOffset(), new InsetCardViewHolder(
                LayoutInflater.from(recyclerView.getContext())
                        .inflate(R.layout.d3, (ViewGroup) recyclerView.getParent(), false), GalleryView.this), (BannerAdAdapter) item, recyclerView);
    }

    @Override
    public int getLayoutId() {
        return presenter.getMaxTabs();
    }

    @Override
    public int getViewType(int position) {
        return presenter.getTabCount();
    }

    @Override
    public boolean exitEditMode() {
        // Returns false when the adapter is not loading more. Otherwise it clears that flag,
        // cancels any drag and returns true.
        if (!adapter.isLoadingMore()) {
            return false;
        }
        adapter.setLoadingMore(false);
        updateScrollState(false);
        return true;
    }

    @Override
    public void scrollToPosition(int adapterPosition) {
        recyclerView.scrollToPosition(adapterPosition);
    }

    @Override
    public int getContainerId() {
        return R.id.b_;
    }

    @Override
    public Context getContext() {
        return recyclerView.getContext();
    }

    @Override
    public int getCount2() {
        // Depends on pageStyle, so the result reflects the last ad bound, or offset 0 before any.
        return AppUtils.getSiblingHeight(pageStyle, recyclerView);
    }

    @Override
    public void postDelayed(Runnable r, long delay) {
        handler.postDelayed(r, delay);
    }

    @Override
    public void onDestroy() {
        // The drag manager is released before the adapter is detached, then the wrapper chain is
        // freed. The fields are nulled, so no other method may run afterward.
        if (scrollHelper != null) {
            scrollHelper.release();
            scrollHelper = null;
        }
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(null);
        recyclerView = null;
        if (wrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(wrappedAdapter);
            wrappedAdapter = null;
        }
        adapter = null;
        gridLayoutManager = null;
    }

    @Override
    public void onPause() {
        // Needs scrollHelper, so this must not be called after onDestroy.
        scrollHelper.cancelDrag();
    }

}
