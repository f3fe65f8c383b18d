/*
 * Contract between the presenter and its bottom-sheet panel: showing detail and ad content,
 * collapsing, posting work to the main thread, and exposing the adapter and context.
 */
package app.sheet.view;

import android.app.Activity;
import android.content.Context;

import ad.container.AdView;

import app.media3.Media;

import app.ui.span.SpanHost;

import app.model5.SiteInfo;

public interface SheetView {
    void collapse();

    SpanHost getAdapter();

    Context getContext();

    boolean isCollapsed();

    void onPause();

    void onResume();

    void postDelayed(Runnable runnable, long j);

    void requestClose();

    void resetState();

    void runOnUiThread(Runnable runnable);

    void showContent(AdView adContainer);

    void showDetail(Media model, SiteInfo config);

    /**
     * The owner that supplies the activity. BottomSheetPanel calls onClose when the sheet
     * collapses.
     */
    public interface SheetHost {
        Activity getActivity();

        boolean isActive();

        void onClose();
    }
}
