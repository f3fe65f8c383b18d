/*
 * Builds a grid list screen on an existing view and wires it to a presenter. The constructor finds
 * the recycler and the scroll-to-top view, then creates the grid layout manager, the subclass
 * decoration and the holder, which also serves as the recycler adapter. A scroll listener sends
 * each vertical delta to the presenter, refreshes the scroll-to-top view, and asks the presenter
 * to refresh on load-more. Most contract methods forward to the presenter or the layout manager.
 * The four abstract factories run inside this constructor, so subclass overrides run before the
 * subclass's own field initializers.
 */
package app.ui.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.ScrollToTopView;
import com.dalmera.rubbit.ui.customvies.drag_select.DragSelectAdapter;
import com.dalmera.rubbit.ui.customvies.drag_select.DragSelectRecyclerView;

import ui.holder.ItemViewHolder;

import ad.container.AdView;

import app.list.ListController;

import app.clip.CrashReporter;

import app.captions.LoadMoreScrollListener;

import app.adapter5.ScreenInfo;

import ui.attrs.LayoutHelper;

import app.banner.BannerAdAdapter;

import app.ui.span.SpanHost;
import app.ui.span.StickyHeaderDecoration;
import app.util2.AppUtils;

/**
 * AVH is the holder type, P the presenter, IS the item decoration and A the recycler adapter type;
 * the holder object fills both the AVH and A roles.
 */
public abstract class BaseRecyclerFragment<AVH extends SpanHost, P extends ListController, IS extends StickyHeaderDecoration, A extends DragSelectAdapter> implements
        RecyclerViewContract<AVH>, ItemViewHolder.ItemActions, ScrollToTopView.Callback {

    protected A adapter;
    protected DragSelectRecyclerView recyclerView;
    /**
     * Bound to the main looper, so every Runnable posted through it runs on the UI thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    protected ScreenInfo contextHelper;
    protected int spanCount;
    protected IS listModel;
    protected GridLayoutManager layoutManager;
    protected LoadMoreScrollListener scrollListener;
    protected P presenter;
    protected ActivityProvider activityProvider;
    private ScrollToTopView scrollToTopView;
    protected View rootView;
    /**
     * Offset of the last row bound through bindItemSelection, which getCount2 reads.
     */
    private int scrollY;
    protected AVH activeHolder;


    public BaseRecyclerFragment(View view, P presenter, ActivityProvider activityProvider) {
        rootView = view;
        this.presenter = presenter;
        this.activityProvider = activityProvider;
        recyclerView = view.findViewById(R.id.uz);
        scrollToTopView = view.findViewById(R.id.vu);
        // activityProvider is assigned above because getContext reads it here.
        contextHelper = new ScreenInfo(getContext());
        // spanCount must be set before the layout manager is built with it.
        spanCount = getSpanCount();
        layoutManager = new GridLayoutManager(view.getContext(), spanCount);
        listModel = createListModel();
        activeHolder = createActiveHolder();
        // This cast is checked against DragSelectAdapter, so createActiveHolder must return an
        // object of that type or construction fails.
        adapter = (A) activeHolder;
        scrollToTopView.setCallback(this);
        layoutManager.setSpanSizeLookup(createSpanSizeLookup());
        recyclerView.setLayoutManager(layoutManager);
        // The cast on the next line is valid only because a DefaultItemAnimator was just set.
        // Turning off change animations stops item changes from cross-fading.
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addItemDecoration(listModel);
        scrollListener = new LoadMoreScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                presenter.setProgress(dy);
                scrollToTopView.refresh();
            }

            @Override
            public RecyclerView.Adapter getAdapter2() {
                return adapter;
            }

            @Override
            public LinearLayoutManager getLayoutManager() {
                return layoutManager;
            }

            @Override
            public void onLoadMore() {
                presenter.refresh();
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void post(Runnable r) {
        // Runs the Runnable at once when already on the main thread; otherwise it is queued on the
        // main handler.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    @Override
    public AVH getListView() {
        return activeHolder;
    }

    @Override
    public void postDelayed(Runnable callback, long time) {
        // Always queued, even on the main thread.
        handler.postDelayed(callback, time);
    }

    @Override
    public void onRetry(int position) {
        presenter.onItemDetached(position);
    }

    @Override
    public void setItemTitle(int position, String title) {
        presenter.showError(position, title);
    }

    @Override
    public void bindItem(int position, AdView view) {
        presenter.startTask(position, view);
    }

    @Override
    public int getLayoutId() {
        return presenter.getPosition();
    }

    @Override
    public void setLoadingState(boolean isLoading, int loadState) {
        recyclerView.setDragSelectActive(isLoading, loadState);
    }

    @Override
    public void onScrollToTop() {
        // The jump is followed by stopScroll so that an ongoing fling does not carry the list away
        // from the top.
        layoutManager.scrollToPosition(0);
        recyclerView.stopScroll();
    }

    @Override
    public LinearLayoutManager layoutManagerAt(int position) {
        return layoutManager;
    }

    @Override
    public int getViewType(int position) {
        return presenter.getNetworkType(position);
    }

    @Override
    public LinearLayoutManager getLayoutManager2() {
        return layoutManager;
    }

    @Override
    public int getContainerId() {
        return R.id.b_;
    }

    @Override
    public Context getContext() {
        // Returns null when no provider was given.
        return activityProvider == null ? null : activityProvider.getActivity();
    }

    protected abstract IS createListModel();

    protected abstract AVH createActiveHolder();

    @Override
    public boolean isRefreshEnabled() {
        // Refresh is off by default; subclasses override to enable it.
        return false;
    }

    protected abstract int getSpanCount();

    protected abstract GridLayoutManager.SpanSizeLookup createSpanSizeLookup();

    @Override
    public void scrollSlightly() {
        // The 2-pixel scroll runs 300 ms later. recyclerView is checked again then, and any
        // exception is sent to CrashReporter rather than thrown.
        if (recyclerView != null && handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (recyclerView != null) {
                            recyclerView.scrollBy(0, 2);
                        }
                    } catch (Exception e) {
                        CrashReporter.reportError(e);
                    }
                }
            }, 300);
        }
    }

    public int mapPosition(int position) {
        // The decoration resolves the position against the current recycler state.
        return listModel.findNextHeader(position, recyclerView);
    }

    @Override
    public int getCount2() {
        return AppUtils.getSiblingHeight(scrollY, recyclerView);
    }

    @Override
    public void bindItemSelection(int position, AdView view) {
        // The offset is read from the view's config both to anchor the view and to store scrollY,
        // so getCount2 afterwards uses the same offset.
        LayoutHelper.anchorView(view.getConfig().getOffset(),
                AppUtils.createViewHolder((ViewGroup) recyclerView.getParent(), this),
                (BannerAdAdapter) view, recyclerView);
        scrollY = view.getConfig().getOffset();
    }

    @Override
    public int getLoadState() {
        // Returns the recycler's scroll state, such as idle or dragging, rather than a
        // data-loading state.
        return recyclerView.getScrollState();
    }
}
