/*
 * Hosts the search screen. The presenter is created once in onCreate, so it outlives view
 * recreation, while a SearchPanel is built around each new view and attached to it. onDestroyView
 * detaches the panel, which also cancels the presenter's loader, and onResume resumes the panel
 * and the presenter and records the screen view.
 */
package search.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalmera.rubbit.R;

import search.presenter.SearchPageView;
import search.presenter.SearchPresenter;
import search.ui2.SearchPanel;
import search.ui2.SearchScreen;

public class SearchFragment extends Fragment implements SearchScreen.ActivityProvider {
    private SearchPageView searchPage;
    private SearchScreen presenter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter = null;

        searchPage.attachView(null);
    }

    /**
     * The arguments bundle is empty; no parameters are passed.
     */
    public static Fragment newInstance() {
        SearchFragment instance = new SearchFragment();
        Bundle args = new Bundle();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchPage = new SearchPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cn, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new SearchPanel(searchPage, view, this);
        searchPage.attachView(presenter);
    }

    /**
     * Does nothing before onCreate has created the presenter.
     */
    public void setProgress(int current, int max) {
        if (searchPage != null) {
            searchPage.showProgress(current, max);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.hideKeyboard();
        }
    }

    /**
     * The panel resumes first, then the presenter starts its load, and tracking runs last;
     * presenter must already have been set by onViewCreated.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        searchPage.onResume();
        searchPage.trackSearch();
    }

}
