/*
 * Runs a bottom-sheet panel that lists the presenter's items in a RecyclerView, shows a detail row
 * and an ad-backed content view, and forwards row clicks to the ExtractView presenter. The
 * constructor builds every listener first; initBaseView then finds the views, creates the
 * SheetItemAdapter with those listeners and hooks up the BottomSheetBehavior. The sheet expands on
 * its first layout. Later adapter changes are debounced into onLayoutReady, which watches for the
 * sheet growing and slides it up. The dim layer follows the slide offset, and reaching the
 * collapsed state tells the host to close.
 */
package app.sheet.view;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import ui.holder.ItemViewHolder;

import ui.attrs.LayoutHelper;

import ad.container.AdView;

import app.banner.BannerAdAdapter;


import app.media3.Media;

import app.clip.CrashReporter;

import app.ui.pager.PagerView;

import app.sheet.adapter.SheetItemAdapter;

import app.ui.presenter.ExtractView;

import drawer.viewholder.DrawerViewHolder;

import app.ui.span.SpanHost;

import app.model5.SiteInfo;

import app.captions.TouchConsumer;

import app.adapter5.ScreenInfo;

import theming.ViewUtils;

import app.switchlist.ButtonsHolder;
import app.switchlist.OptionsHolder;
import app.util2.AppUtils;

public class BottomSheetPanel implements SheetView {
    /**
     * Created from sheetView in initBaseView. The states used here are 3,
     * BottomSheetBehavior.STATE_EXPANDED, and 4, STATE_COLLAPSED.
     */
    private BottomSheetBehavior behavior;
    private ItemViewHolder.ItemActions itemListener;
    private RecyclerView.OnScrollListener scrollListener;
    private View dimView;
    private View footerView;
    private View headerView;
    private SheetItemAdapter adapter;
    private ButtonsHolder.ButtonsListener adapterCallback;
    private ViewTreeObserver.OnGlobalLayoutListener expandLayoutListener;
    private RecyclerView.AdapterDataObserver dataObserver;
    private ViewGroup detailContainer;
    private SheetView.SheetHost host;
    private ViewTreeObserver.OnGlobalLayoutListener initialLayoutListener;
    private ViewGroup itemContainer;
    private LinearLayoutManager layoutManager;
    /**
     * Last recorded sheet height in pixels, where 0 means none recorded yet. It is set on the
     * first layout and again by onLayoutReady, and expandLayoutListener compares each new layout
     * against it.
     */
    private int measuredHeight;
    private OptionsHolder.OptionsListener hostCallback;
    private DrawerViewHolder.ItemActionListener holderCallback;
    /**
     * The latest refresh posted by scheduleRefresh; every earlier one has been cancelled.
     */
    private CancelableRunnable pendingHide;
    private ExtractView presenter;
    private ScreenInfo screenInfo;
    private RecyclerView recyclerView;
    private Handler handler;
    private View sheetView;
    private View currentItemView;
    private BottomSheetBehavior.BottomSheetCallback sheetCallback;
    private int topOffset;
    private View rootView;

    /**
     * All listener fields are assigned before initBaseView because it hands them to the adapter,
     * the RecyclerView and the behavior; calling it earlier would pass nulls.
     * applyRecyclerDefaults likewise needs the recyclerView that initBaseView sets.
     */
    public BottomSheetPanel(View view, ExtractView extractView, SheetView.SheetHost sheetHost) {
        // The position argument is ignored. Primary, reload and secondary clicks map to
        // showResultPage, startDownload and showError.
        this.adapterCallback = new ButtonsHolder.ButtonsListener() {
            @Override
            public void onPrimaryClick(int i) {
                BottomSheetPanel.this.presenter.showResultPage();
            }

            @Override
            public void onReloadClick(int i) {
                BottomSheetPanel.this.presenter.startDownload();
            }

            @Override
            public void onSecondaryClick(int i) {
                BottomSheetPanel.this.presenter.showError();
            }
        };
        this.holderCallback = new DrawerViewHolder.ItemActionListener() {
            @Override
            public void onPrimaryAction() {
                BottomSheetPanel.this.presenter.exportResult();
            }

            @Override
            public void onSecondaryAction() {
                BottomSheetPanel.this.presenter.saveResult();
            }
        };
        // Option indices pass unchanged to the presenter.
        this.hostCallback = new OptionsHolder.OptionsListener() {
            @Override
            public void onOptionPicked(int i, int i2) {
                BottomSheetPanel.this.presenter.updateItemValue(i, i2);
            }

            @Override
            public void onTrackChosen(int i, int i2, int i3) {
                BottomSheetPanel.this.presenter.openItem(i, i2, i3);
            }

            @Override
            public void onSubtitleOptionClick() {
                BottomSheetPanel.this.presenter.pickPlugin();
            }
        };
        this.sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int i) {
                // Once the sheet settles collapsed, including after collapse(), the host is told
                // to close.
                if (i == 4) {
                    BottomSheetPanel.this.host.onClose();
                }
            }

            @Override
            public void onSlide(View view, float f) {
                // Fades the dim layer in and keeps it sized to the area above the sheet.
                BottomSheetPanel.this.dimView.setAlpha(f);
                // With root height 2000, sheet height 1000, topOffset 30 and offset 0.5, the dim
                // height is 2000 - (500 - 30) = 1530. setLayoutParams re-applies the edited
                // height.
                BottomSheetPanel.this.dimView.getLayoutParams().height = BottomSheetPanel.this.rootView.getMeasuredHeight() - (((int) (f * ((float) view.getMeasuredHeight()))) - BottomSheetPanel.this.topOffset);
                BottomSheetPanel.this.dimView.setLayoutParams(BottomSheetPanel.this.dimView.getLayoutParams());
                // A full slide forces the expanded state so the behavior settles there.
                if (f == 1.0f) {
                    BottomSheetPanel.this.behavior.setState(3);
                }
            }
        };
        // Every kind of adapter change, with any range, funnels into the same debounced refresh.
        this.dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                BottomSheetPanel.this.scheduleRefresh();
            }

            @Override
            public void onItemRangeChanged(int i, int i2) {
                BottomSheetPanel.this.scheduleRefresh();
            }

            @Override
            public void onItemRangeChanged(int i, int i2, Object obj) {
                BottomSheetPanel.this.scheduleRefresh();
            }

            @Override
            public void onItemRangeInserted(int i, int i2) {
                BottomSheetPanel.this.scheduleRefresh();
            }

            @Override
            public void onItemRangeRemoved(int i, int i2) {
                BottomSheetPanel.this.scheduleRefresh();
            }

            @Override
            public void onItemRangeMoved(int i, int i2, int i3) {
                BottomSheetPanel.this.scheduleRefresh();
            }
        };
        this.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                // getContext returns the host activity; footer updates are skipped while it is
                // null.
                if (BottomSheetPanel.this.getContext() != null) {
                    BottomSheetPanel.this.updateFooterVisibility();
                }
                super.onScrolled(recyclerView, i, i2);
            }
        };
        // Shared by the adapter and by the content holder built in showContent. Each call is
        // forwarded to the presenter.
        this.itemListener = new ItemViewHolder.ItemActions() {
            @Override
            public void bindItem(int i, AdView adContainer) {
                BottomSheetPanel.this.presenter.onTaskChanged(adContainer, i);
            }

            @Override
            public int getLayoutId() {
                return BottomSheetPanel.this.presenter.getTaskType();
            }

            @Override
            public int getViewType(int i) {
                return BottomSheetPanel.this.presenter.getLayoutType(i);
            }

            @Override
            public void onRetry(int i) {
                BottomSheetPanel.this.presenter.refreshView(i);
            }

            @Override
            public void setItemTitle(int i, String str) {
                BottomSheetPanel.this.presenter.showMessage(i, str);
            }

            @Override
            public int getContainerId() {
                // This is the same id that initBaseView looks up for detailContainer.
                return R.id.b_;
            }
        };
        // Runs once: it records the first measured height, expands the sheet, then unregisters so
        // later layouts do not expand it again.
        this.initialLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                BottomSheetPanel.this.measuredHeight = BottomSheetPanel.this.sheetView.getMeasuredHeight();
                BottomSheetPanel.this.behavior.setState(3);
                AppUtils.removeLayoutListener(BottomSheetPanel.this.sheetView, this);
            }
        };
        this.expandLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // When the sheet grew while expanded, slide it up from its previous height.
                int measuredHeight = BottomSheetPanel.this.sheetView.getMeasuredHeight();
                // Only growth past a recorded height counts. If the height stays equal or shrinks,
                // the listener stays registered and waits for a later layout.
                if (BottomSheetPanel.this.measuredHeight > 0 && BottomSheetPanel.this.measuredHeight < measuredHeight) {
                    if (BottomSheetPanel.this.behavior.getState() == 3) {
                        // If the sheet grew from 600 to 900 pixels, it is shifted down by 300 so
                        // it looks unchanged, then animated back to 0 over 400 ms after a 20 ms
                        // delay.
                        BottomSheetPanel.this.sheetView.setTranslationY((float) (measuredHeight - BottomSheetPanel.this.measuredHeight));
                        // Cancelling first keeps an earlier slide-in from overlapping this one.
                        BottomSheetPanel.this.sheetView.animate().cancel();
                        BottomSheetPanel.this.sheetView.animate().translationY(0.0f).setStartDelay(20).setDuration(400).setInterpolator(new FastOutSlowInInterpolator());
                    }
                    // The listener is removed once growth is seen, even when the sheet was not
                    // expanded and no animation ran.
                    AppUtils.removeLayoutListener(BottomSheetPanel.this.sheetView, this);
                }
            }
        };
        this.rootView = view;
        this.presenter = extractView;
        this.host = sheetHost;
        this.topOffset = AppUtils.DisplayUtils.dpToPx(10.0f);
        this.screenInfo = new ScreenInfo(view.getContext());
        this.initBaseView();
        this.handler = new Handler(Looper.getMainLooper());
        this.applyRecyclerDefaults();
    }

    private void applyRecyclerDefaults() {
        ViewUtils.applyDefaults(this.recyclerView);
    }

    /**
     * The current height becomes the baseline, and expandLayoutListener is registered to check the
     * next layout against it.
     */
    private void onLayoutReady() {
        this.measuredHeight = this.sheetView.getMeasuredHeight();
        this.sheetView.getViewTreeObserver().addOnGlobalLayoutListener(this.expandLayoutListener);
    }

    private void updateFooterVisibility() {
        // 0 is View.VISIBLE and 8 is View.GONE. The footer shows when there are items and row 0 is
        // not fully visible. For example, with row 0 partly scrolled off, the first fully visible
        // position is 1; with no fully visible row it is -1, and both show the footer.
        int visibility = this.adapter.getItemCount() != 0 && this.layoutManager.findFirstCompletelyVisibleItemPosition() != 0 ? 0 : 8;
        // Skips redundant setVisibility calls while scrolling.
        if (this.footerView.getVisibility() != visibility) {
            this.footerView.setVisibility(visibility);
        }
    }

    // Debounces adapter changes so the sheet height is re-read once they settle.
    private void scheduleRefresh() {
        try {
            // Cancelling only sets a flag, so the old runnable still runs but does nothing.
            if (this.pendingHide != null) {
                this.pendingHide.cancel();
            }
            this.pendingHide = new CancelableRunnable();
            // Each change restarts the 300 ms window, so a burst of notifications leads to one
            // onLayoutReady call, 300 ms after the last.
            this.rootView.postDelayed(this.pendingHide, 300);
        } catch (Exception e) {
            // A failure while posting is reported here instead of being thrown back into the
            // adapter's notify call.
            CrashReporter.reportError(e);
        }
    }

    @Override
    public void runOnUiThread(Runnable runnable) {
        // Runs inline on the main thread. From any other thread it is queued on the main-looper
        // handler and runs later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            this.handler.post(runnable);
        }
    }

    @Override
    public void showDetail(Media model, SiteInfo config) {
        // The container is cleared on every call, so a null model or an empty title leaves it
        // empty.
        this.itemContainer.removeAllViews();
        if (model != null && !AppUtils.StringUtils.isEmpty(new String[]{model.getTitle()})) {
            DrawerViewHolder holder = new DrawerViewHolder(LayoutInflater.from(this.itemContainer.getContext()).inflate(R.layout.e_, this.itemContainer, false), this.holderCallback);
            this.itemContainer.addView(holder.itemView);
            holder.bind(model, config);
            // The selectable part is shown (0) only when the presenter can submit; otherwise it is
            // gone (8).
            holder.setSelectableState(this.presenter.canSubmit() ? 0 : 8);
            this.currentItemView = holder.itemView;
        }
    }

    @Override
    public boolean isCollapsed() {
        // Only STATE_COLLAPSED counts. Dragging and settling states report false.
        return this.behavior.getState() == 4;
    }

    @Override
    public void collapse() {
        this.behavior.setState(4);
    }

    @Override
    public void resetState() {
    }

    @Override
    public SpanHost getAdapter() {
        return this.adapter;
    }

    @Override
    public void showContent(AdView adContainer) {
        // The inflater leaves the view unattached, and LayoutHelper.attachView places the holder
        // into detailContainer. adContainer must be a BannerAdAdapter, or the cast throws
        // ClassCastException.
        LayoutHelper.attachView(new ItemViewHolder(LayoutInflater.from(this.rootView.getContext()).inflate(R.layout.fa, this.detailContainer, false), this.itemListener), this.detailContainer, (BannerAdAdapter) adContainer);
    }

    @Override
    public void requestClose() {
        this.host.isActive();
    }

    @Override
    public void postDelayed(Runnable runnable, long j) {
        // Unlike runOnUiThread, this always queues, even on the main thread.
        this.handler.postDelayed(runnable, j);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public Context getContext() {
        return this.host.getActivity();
    }

    /**
     * run does nothing once cancel has been called, so a posted instance can be disarmed without
     * removing it from the queue.
     */
    private class CancelableRunnable implements Runnable {
        private boolean cancelled = false;

        public void cancel() {
            this.cancelled = true;
        }

        @Override
        public void run() {
            if (!this.cancelled) {
                BottomSheetPanel.this.onLayoutReady();
            }
        }
    }

    /**
     * The data observer is registered before setAdapter. The behavior must exist before the first
     * layout, because initialLayoutListener calls setState on it then.
     */
    private void initBaseView() {
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.uz);
        this.itemContainer = (ViewGroup) this.rootView.findViewById(R.id.m5);
        this.dimView = this.rootView.findViewById(R.id.hk);
        // The dim layer starts fully transparent, and onSlide raises its alpha with the slide
        // offset.
        this.dimView.setAlpha(0.0f);
        this.detailContainer = (ViewGroup) this.rootView.findViewById(R.id.b_);
        this.footerView = this.rootView.findViewById(R.id.m8);
        this.sheetView = this.rootView.findViewById(R.id.e1);
        // 1 is vertical orientation, not reversed.
        this.layoutManager = new LinearLayoutManager(this.rootView.getContext(), 1, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.addOnScrollListener(this.scrollListener);
        this.recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        this.adapter = new SheetItemAdapter(this.presenter.getAdapter(), this.layoutManager, new PagerView(this.rootView.getContext(), 1), this.hostCallback, this.adapterCallback, this.itemListener);
        this.adapter.registerAdapterDataObserver(this.dataObserver);
        this.recyclerView.setAdapter(this.adapter);
        this.dimView.setOnTouchListener(new TouchConsumer());
        this.headerView = this.rootView.findViewById(R.id.xn);
        this.behavior = BottomSheetBehavior.from(this.sheetView);
        this.behavior.addBottomSheetCallback(this.sheetCallback);
        this.sheetView.getViewTreeObserver().addOnGlobalLayoutListener(this.initialLayoutListener);
        this.sheetView.setOnTouchListener(new TouchConsumer());
    }
}
