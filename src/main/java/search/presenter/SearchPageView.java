/*
 * Contract a search screen's presenter fulfils: attach or detach a screen, expose its item list,
 * react to query text, item taps and resume.
 */
package search.presenter;

import app.list4.ItemList;
import app.ui.span.ItemHost;
import search.ui2.SearchScreen;

public interface SearchPageView {
    void setAdapterListener(ItemHost listener);

    void showProgress(int current, int max);

    ItemList getAdapter();

    void trackSearch();

    void attachView(SearchScreen view);

    void hideResults();

    void updateQuery(String query);

    void openItem(int index);

    void onResume();
}
