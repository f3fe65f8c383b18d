package app.ui.base;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import ad.container.AdView;

import app.ui.span.SpanHost;

import app.adapter5.CountProvider;

/**
 * Contract a list screen offers its presenter and adapter. AVH is the holder type handed back by
 * getListView.
 */
public interface RecyclerViewContract<AVH extends SpanHost> extends CountProvider {
    void post(Runnable runnable);

    AVH getListView();

    void postDelayed(Runnable callback, long time);

    void setLoadingState(boolean isLoading, int loadState);

    LinearLayoutManager getLayoutManager2();

    Context getContext();

    boolean isRefreshEnabled();

    void scrollSlightly();

    interface ActivityProvider {
        Activity getActivity();
    }

    void bindItemSelection(int position, AdView view);

    boolean isSelectionMode();

    int getLoadState();
}
