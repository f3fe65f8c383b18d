/*
 * Puts onboarding hints on screen in two ways: Tooltip objects handed to a DeferredRequest, whose
 * perform result decides whether the tooltip is returned, and MaterialShowcaseView overlays held
 * in fields. The show methods other than showHintTooltip and showRecyclerTooltip check an
 * AppPreferences flag first and report exceptions to CrashReporter instead of throwing. The
 * download-item walkthrough runs as a chain: showSelectionsTooltip slides the item row out and
 * shows the first showcase, its dismiss callback bounces the row and shows the second, and that
 * one's callback slides the row back in. dismissCurrent then hides whichever held showcase ranks
 * highest.
 */
package app.swipe2;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;


import app.clip.CrashReporter;

import app.banner2.BoardViewHolder;

import app.download.ui.DownloadListAdapter;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;

import app.ui5.DeferredRequest;
import app.ui5.Tooltip;

import app.util.TooltipBackgroundDrawable;
import app.util.TooltipLayout;

import app.settings3.AppPreferences;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import app.util2.AppUtils;

/**
 * Shows one-time hints and showcases, each gated by an AppPreferences flag. It keeps the showcase
 * references so that dismissCurrent can act on whichever one is still held.
 */
public class TooltipController {
    private Activity activity;
    /**
     * Showcase references tried by dismissCurrent; downloadTooltip and selectionTooltip are also
     * set and cleared by the walkthrough chain.
     */
    private MaterialShowcaseView downloadTooltip;
    private MaterialShowcaseView selectionTooltip;
    private MaterialShowcaseView fallbackTooltip;
    private MaterialShowcaseView hintTooltip;
    private MaterialShowcaseView mediaDetailTooltip;
    private MaterialShowcaseView maximizedTooltip;
    private MaterialShowcaseView recyclerTooltip;
    private MaterialShowcaseView fragmentTooltip;
    private MaterialShowcaseView recyclerItemTooltip;
    private MaterialShowcaseView fabTooltip;
    /**
     * Removed from its parent by removeOverlay when dismissCurrent finds nothing to hide.
     */
    private FrameLayout overlayView;

    public TooltipController(Activity activity) {
        this.activity = activity;
        initPreferences();
    }

    private Resources getResources() {
        return activity.getResources();
    }

    /**
     * Returns true only when the tooltip is non-null and its hide call does not throw.
     * Exceptions are reported, not rethrown, so the caller moves on to the next candidate.
     */
    private boolean dismissSafely(MaterialShowcaseView tooltip) {
        if (tooltip != null) {
            try {
                tooltip.hide();
                return true;
            } catch (Exception e) {
                CrashReporter.reportError(e);
            }
        }
        return false;
    }

    /**
     * Activity string lookup used for the showcase dismiss texts, which the callers upper-case.
     */
    private String getString4(int resId) {
        return activity.getString(resId);
    }

    /**
     * Any exception is swallowed without a report; if the view has no parent, the cast succeeds on
     * null but removeView throws, and overlayView keeps its value.
     */
    private void removeOverlay() {
        try {
            if (overlayView != null) {
                ((ViewGroup) overlayView.getParent()).removeView(overlayView);
                overlayView = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Static, so it needs no controller instance. It builds a bottom-centred tooltip with a custom
     * layout, a 600 ms show delay and a 6 s timeout, but only while the
     * scrolled_media_detail_expanded task is not done, and it never marks that task itself. Null
     * comes back when the task is done, perform returns false, or anything throws.
     */
    public static Tooltip showMediaDetailTooltip(final ViewGroup parent, View.OnClickListener onClickListener) {
        try {
            if (!AppPreferences.isTaskDone("scrolled_media_detail_expanded")) {
                final Tooltip tooltip = new Tooltip.Builder(parent.getContext())
                        .setCustomLayout(R.layout.fz)
                        .setParent(parent)
                        .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                        .setBackgroundColorRes(R.color.bs)
                        .setShowDelay(600)
                        .setOnClickListener(onClickListener)
                        .setTimeout(6000)
                        .setIcon(R.drawable.ij)
                        .build();
                // With a null view the default background stays; otherwise the shape gets a 30 dp
                // radius, 16 dp side and 12 dp top and bottom padding and no arrow before
                // resetBackground is called.
                TooltipLayout tooltipLayout = tooltip.getView();
                if (tooltipLayout != null) {
                    TooltipBackgroundDrawable backgroundDrawable = tooltipLayout.getTooltipBackgroundShape();
                    backgroundDrawable.setRadius(AppUtils.DisplayUtils.dpToPx(30f));
                    int hPadding = AppUtils.DisplayUtils.dpToPx(16f);
                    int vPadding = AppUtils.DisplayUtils.dpToPx(12f);
                    backgroundDrawable.setPadding(new Rect(hPadding, vPadding, hPadding, vPadding));
                    backgroundDrawable.setArrowSize(0, 0);
                    tooltipLayout.resetBackground();
                }
                if (new DeferredRequest.Builder(parent.getContext(), tooltip)
                        .getRequest().perform(parent.getContext())) {
                    return tooltip;
                }
            }
            return null;
        } catch (Exception e) {
            CrashReporter.reportError(e);
            return null;
        }
    }

    /**
     * Overwrites showcase slot 1 with the swipe flag on every construction: a false swipe flag
     * resets slot 1 to false even if it was true, so showSelectionsTooltip can run again.
     */
    private void initPreferences() {
        AppPreferences.setShowcaseBaseShown(1, AppPreferences.isSwipeShowcaseShown());
    }


    /**
     * The task flag is set only from the icon click listener, so a tooltip that just times out
     * after 10 s leaves it unset and a later call can show the hint again.
     */
    public Tooltip showDownloadFabTooltip(View fab, ViewGroup parent) {
        try {
            if (!AppPreferences.isTaskDone("browser_download_fab_clicked")) {
                final Tooltip downloadFabTooltip = new Tooltip.Builder(fab.getContext())
                        .setText(R.string.q4)
                        .setMaxWidth(AppUtils.DisplayUtils.dpToPx(250f))
                        .setParent(parent)
                        .setAnchorView(fab)
                        .setBackgroundColorRes(R.color.bs)
                        .setTimeout(10 * 1000)
                        .setIconClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppPreferences.setTaskDone("browser_download_fab_clicked", true);
                            }
                        })
                        .build();
                if (new DeferredRequest.Builder(fab.getContext(), downloadFabTooltip)
                        .getRequest().perform(fab.getContext())) {
                    return downloadFabTooltip;
                }
            }
            return null;
        } catch (Exception e) {
            CrashReporter.reportError(e);
            return null;
        }
    }

    /**
     * @return the tooltip if it was shown, otherwise null
     */
    public Tooltip showHintTooltip(ViewGroup parent, View anchor) {
        // Unlike the other Tooltip methods, this one checks no preference and has no try block, so
        // a builder or perform failure reaches the caller; the width limit is the screen width
        // minus 70 dp.
        final Tooltip hintTooltip = new Tooltip.Builder(anchor.getContext())
                .setAnchorView(anchor)
                .setDefaultGravity(Gravity.CENTER_HORIZONTAL)
                .setParent(parent)
                .setBackgroundColorRes(R.color.bs)
                .setText(R.string.q1)
                .setMaxWidth((int) AppUtils.DisplayUtils.getScreenWidth(anchor.getContext())
                        - AppUtils.DisplayUtils.dpToPx(70f))
                .build();
        // Sets an 18 by 18 dp arrow, where showMediaDetailTooltip removes it with size 0.
        hintTooltip.getView().getTooltipBackgroundShape()
                .setArrowSize(AppUtils.DisplayUtils.dpToPx(18f), AppUtils.DisplayUtils.dpToPx(18f));
        // Request code 5 goes with this request; showDownloadTooltips uses 2 and 3 for its two
        // hints.
        if (new DeferredRequest.Builder(anchor.getContext(), hintTooltip)
                .setRequestCode(5)
                .getRequest().perform(anchor.getContext())) {
            return hintTooltip;
        }
        return null;
    }

    /**
     * Runs only once at least one download exists. The quick-download hint on the header, request
     * code 2, comes first while quick download is unused; the multi-select hint on the downloads
     * FAB, code 3, is tried only while multi-select is unused and the first hint was either not
     * wanted or its perform returned false. For example, with both unused and the first perform
     * returning true, only the header hint is performed. Neither flag is set here.
     */
    public void showDownloadTooltips(ViewGroup parent, View header, View downloadsFab) {
        try {
            if (AppPreferences.getTotalDownloads() >= 1) {
                boolean showDownloadFabTooltip = !AppPreferences.hasUsedQuickDownload();
                boolean showMultiSelectTooltip = !AppPreferences.isMultiselectUsed();
                if (showMultiSelectTooltip || showDownloadFabTooltip) {
                    // quickDownloadShown is false when the header hint is not wanted, which is
                    // what lets the FAB hint run in that case.
                    boolean quickDownloadShown = showDownloadFabTooltip ?
                            new DeferredRequest.Builder(header.getContext(), new Tooltip.Builder(header.getContext())
                                    .setText(R.string.qc)
                                    .setTimeout(12 * 1000)
                                    .setBackgroundColorRes(R.color.bs)
                                    .setMaxWidth(AppUtils.DisplayUtils.dpToPx(230f))
                                    .setAnchorOffset(-AppUtils.DisplayUtils.dpToPx(5f))
                                    .setEdgeMargin(AppUtils.DisplayUtils.dpToPx(10f))
                                    .setParent(parent)
                                    .setShowDelay(1000)
                                    .setAnchorView(header).build())
                                    .setRequestCode(2)
                                    .perform() : false;
                    if (showMultiSelectTooltip && !quickDownloadShown) {
                        new DeferredRequest.Builder(header.getContext(), new Tooltip.Builder(header.getContext())
                                .setText(R.string.qb)
                                .setTimeout(12 * 1000)
                                .setBackgroundColorRes(R.color.bs)
                                .setMaxWidth(AppUtils.DisplayUtils.dpToPx(230f))
                                .setAnchorOffset(-AppUtils.DisplayUtils.dpToPx(10f))
                                .setEdgeMargin(AppUtils.DisplayUtils.dpToPx(3f))
                                .setParent(parent)
                                .setShowDelay(1000)
                                .setAnchorView(downloadsFab).build())
                                .setRequestCode(3)
                                .perform();
                    }
                }
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    /**
     * Same pattern as the download FAB tooltip, gated by the fragment_selections_maximized task
     * with a 10 s timeout, but nothing here or on the tooltip marks that task done.
     */
    public Tooltip showMaximizedTooltip(ViewGroup parent, View anchor) {
        try {
            if (!AppPreferences.isTaskDone("fragment_selections_maximized")) {
                final Tooltip maximizedTooltip = new Tooltip.Builder(anchor.getContext())
                        .setText(R.string.q5)
                        .setMaxWidth(AppUtils.DisplayUtils.dpToPx(250f))
                        .setParent(parent)
                        .setAnchorView(anchor)
                        .setBackgroundColorRes(R.color.bs)
                        .setTimeout(10 * 1000)
                        .build();
                if (new DeferredRequest.Builder(anchor.getContext(), maximizedTooltip)
                        .getRequest().perform(anchor.getContext())) {
                    return maximizedTooltip;
                }
            }
            return null;
        } catch (Exception e) {
            CrashReporter.reportError(e);
            return null;
        }
    }

    /**
     * First step of the two-showcase walkthrough for the download item found by R.id.g2 inside
     * parentView; no new showcase is built if that view is absent. The row is slid out before the
     * first showcase is built and slid back in if show returns false.
     */
    public void showSelectionsTooltip(final View parentView) {
        try {
            // Slot 1 and the swipe flag are set only when show returns true. On false the
            // reference is cleared and the showcase can be tried again on the next call.
            if (!AppPreferences.isShowcaseBaseShown(1)) {
                View itemLayout;
                // Showcases left from an earlier run are hidden before a new one is built.
                if (downloadTooltip != null) {
                    downloadTooltip.hide();
                }
                if (selectionTooltip != null) {
                    selectionTooltip.hide();
                }
                if ((itemLayout = parentView.findViewById(R.id.g2)) != null) {
                    // The tag must hold an ItemViewHolder; a missing tag throws on the next line
                    // and a wrong type throws on the cast, and both end in the catch below.
                    DownloadListAdapter.ItemViewHolder holder = (DownloadListAdapter.ItemViewHolder) itemLayout.getTag();
                    holder.slideAnimator.slideOut();
                    // This showcase targets the whole parentView, appears after 320 ms, is
                    // dismissed by any touch, and hands off through ShowNextTooltipCallback to the
                    // second step.
                    downloadTooltip = new MaterialShowcaseView.Builder(activity)
                            .setListener(new ShowNextTooltipCallback(parentView))
                            .setTarget(parentView)
                            .setDismissText(getString4(R.string.ke).toUpperCase())
                            .setContentText(getResources().getString(R.string.qe))
                            .setDismissOnTouch(true)
                            .setDelay(320)
                            .setMaskColour(getResources().getColor(R.color.mn))
                            .build();
                    if (downloadTooltip.show(activity)) {
                        AppPreferences.setShowcaseBaseShown(1, true);
                        AppPreferences.setSwipeShowcaseShown(true);
                    } else {
                        holder.slideAnimator.slideIn();
                        downloadTooltip = null;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure drops both showcase references, so dismissCurrent will not try them; the
            // catch does not change the slot 1 or swipe flags.
            CrashReporter.reportError(e);
            selectionTooltip = null;
            downloadTooltip = null;
        }
    }

    // Once the first showcase is dismissed, shows the second one on the same item.
    private class ShowNextTooltipCallback implements IShowcaseListener {
        /**
         * The view whose R.id.g2 item the second showcase points at; cleared once that showcase
         * has been built.
         */
        private View anchorView;

        public ShowNextTooltipCallback(View anchorView) {
            this.anchorView = anchorView;
        }

        @Override
        public void onShowcaseDisplayed(MaterialShowcaseView showcase) {
        }

        @Override
        public void onShowcaseDismissed(MaterialShowcaseView showcase) {
            try {
                // The first showcase is hidden and forgotten before the second is built, so
                // dismissCurrent cannot pick it up afterwards.
                if (downloadTooltip != null) {
                    downloadTooltip.hide();
                    downloadTooltip = null;
                }
                View itemLayout;
                if ((itemLayout = anchorView.findViewById(R.id.g2)) != null) {
                    ((DownloadListAdapter.ItemViewHolder) itemLayout.getTag()).slideAnimator.bounceBack();
                    selectionTooltip = new MaterialShowcaseView.Builder(activity)
                            .setListener(new HideTooltipCallback(anchorView))
                            .setTarget(anchorView)
                            .setDismissText(getString4(R.string.f1).toUpperCase())
                            .setContentText(getResources().getString(R.string.qd))
                            .setDismissOnTouch(true)
                            .setDelay(280)
                            .setMaskColour(getResources().getColor(R.color.mn))
                            .build();
                    // A false from show drops the reference, leaving nothing for dismissCurrent to
                    // hide.
                    if (!selectionTooltip.show(activity)) {
                        selectionTooltip = null;
                    }
                    anchorView = null;
                }
            } catch (Exception e) {
                selectionTooltip = null;
                anchorView = null;
                downloadTooltip = null;
            }
        }
    }

    // Once the second showcase is dismissed, resets the item.
    private class HideTooltipCallback implements IShowcaseListener {
        private View anchorView;

        public HideTooltipCallback(View anchorView) {
            this.anchorView = anchorView;
        }

        @Override
        public void onShowcaseDisplayed(MaterialShowcaseView showcase) {
        }

        @Override
        public void onShowcaseDismissed(MaterialShowcaseView showcase) {
            try {
                // Forgets the second showcase so dismissCurrent cannot hide it again after the
                // walkthrough ends.
                if (selectionTooltip != null) {
                    selectionTooltip.hide();
                    selectionTooltip = null;
                }
                View itemLayout;
                // slideIn ends the walkthrough on the same row that slideOut moved in the first
                // step; if the item view is gone, the row is left as it is.
                if ((itemLayout = anchorView.findViewById(R.id.g2)) != null) {
                    ((DownloadListAdapter.ItemViewHolder) itemLayout.getTag()).slideAnimator.slideIn();
                }
                anchorView = null;
            } catch (Exception e) {
                selectionTooltip = null;
                anchorView = null;
                downloadTooltip = null;
            }
        }
    }

    /**
     * Tries the tooltips in a fixed priority order and stops at the first that is non-null and
     * whose hide call does not throw. It clears only that field and returns true. A field whose
     * call throws stays set and is tried again next time. Only when every one fails is the overlay
     * removed and false returned.
     */
    public boolean dismissCurrent() {
        // The order here is the priority: with mediaDetailTooltip and downloadTooltip both held,
        // one call hides only mediaDetailTooltip and the next call hides downloadTooltip.
        if (dismissSafely(mediaDetailTooltip)) {
            mediaDetailTooltip = null;
            return true;
        } else if (dismissSafely(maximizedTooltip)) {
            maximizedTooltip = null;
            return true;
        } else if (dismissSafely(fabTooltip)) {
            fabTooltip = null;
            return true;
        } else if (dismissSafely(recyclerTooltip)) {
            recyclerTooltip = null;
            return true;
        } else if (dismissSafely(recyclerItemTooltip)) {
            recyclerItemTooltip = null;
            return true;
        } else if (dismissSafely(fragmentTooltip)) {
            fragmentTooltip = null;
            return true;
        } else if (dismissSafely(downloadTooltip)) {
            downloadTooltip = null;
            return true;
        } else if (dismissSafely(selectionTooltip)) {
            selectionTooltip = null;
            return true;
        } else if (dismissSafely(fallbackTooltip)) {
            fallbackTooltip = null;
            return true;
        } else if (dismissSafely(hintTooltip)) {
            hintTooltip = null;
            return true;
        } else {
            // Neither dismissSafely nor removeOverlay lets an exception out, so this method cannot
            // throw from any of its branches.
            removeOverlay();
        }
        return false;
    }

    /**
     * Returns a built tooltip without performing it or checking any preference, so showing it is
     * up to the caller. It anchors to headerView of the first item of view type 0 whose holder
     * from findViewHolderForAdapterPosition is a BoardViewHolder, and returns null if none is found.
     */
    public Tooltip showRecyclerTooltip(RecyclerView recyclerView, ViewGroup parent, int topPadding, View.OnClickListener onClickListener) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // A position not currently laid out gives a null holder, which fails the instanceof test,
        // so only a laid-out board item of type 0 can serve as anchor; later matching items are
        // never reached once one is found.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            int type = adapter.getItemViewType(i);
            if (type == 0) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
                if (viewHolder instanceof BoardViewHolder) {
                    View tagView = ((BoardViewHolder) viewHolder).headerView;
                    return new Tooltip.Builder(recyclerView.getContext())
                            .setAnchorView(tagView)
                            .setParent(parent)
                            .setAnchorOffset(-AppUtils.DisplayUtils.dpToPx(10f))
                            .setBackgroundColorRes(R.color.bs)
                            .setBoundary(new Rect(0, topPadding, 0, 0))
                            .setTimeout(8 * 1000)
                            .setDefaultGravity(Gravity.LEFT)
                            .setMaxWidth((int) (AppUtils.DisplayUtils.getScreenWidth(parent.getContext()) - AppUtils.DisplayUtils.dpToPx(80f)))
                            .setText(R.string.u1)
                            .setOnClickListener(onClickListener)
                            .build();
                }
            }
        }
        return null;
    }
 }
