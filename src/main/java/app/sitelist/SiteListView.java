/*
 * Contract between the site-list presenter and its view. It adds notice, footer loading,
 * scrolling, refresh and tooltip calls to the base recycler contract, and a delegate for drawer,
 * counts and ads.
 */
package app.sitelist;

import ad.container.AdView;

import app.home.view.PagerController;

import app.ui.base.RecyclerViewContract;

import app.ui.span.SpanHost;

public interface SiteListView<AVH extends SpanHost> extends RecyclerViewContract<AVH> {

  void showNotice(String title, String summary, boolean hasAction, int iconRes, boolean useNoticeLayout, String action, boolean showActionButton);

  void getKey();

  void getAdapter2();

  void hideLoading();

  boolean canLoadMore();

  void setItemVisible(int position, boolean visible);

  void stopRefreshing();

  void showViewAllButton();

  int getSiteCount();

  void setRefreshEnabled(boolean enabled);

  /**
   * Host side: the drawer that the view expands and retabs, the offset and total count compared
   * while scrolling, a loading flag, and a target for ad views.
   */
  interface SiteListDelegate extends RecyclerViewContract.ActivityProvider{

    PagerController getDrawer();

    int getTotalCount();

    boolean isLoading();

    int getOffset();

    void setAdapter(AdView adapter);
  }
}
