/*
 * Hosts the search screen. It carries the query in its arguments and builds a SearchPresenter from
 * it in onCreate. In onViewCreated it binds an ItemViewHolder over the inflated layout to that
 * presenter. The holder is dropped and unbound in onDestroyView, while pause and resume go to both
 * the holder and the presenter. It reports the holder's item count, or zero when no view exists.
 */
package search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalmera.rubbit.R;

import app.adapter5.CountProvider;
import app.search4.SearchListContract;
import app.search4.SearchPresenter;
import app.ui.base.RecyclerViewContract;
import app.ui.content.ContentView;
import app.ui.content.ItemViewHolder;
import app.util2.AppUtils;

public class SearchFragment extends Fragment implements RecyclerViewContract.ActivityProvider, CountProvider {
    private SearchListContract presenter;
    private ContentView contentPresenter;

    /**
     * The query is kept in a bundle under arg_search_query; getArguments() reads it back when the
     * presenter is created.
     */
    public static SearchFragment newInstance(String query) {
        Bundle b = new Bundle();
        b.putString("arg_search_query", query);
        SearchFragment fragment1 = new SearchFragment();
        fragment1.setArguments(b);
        return fragment1;
    }

    @Override
    public void onDestroyView()
    {
        contentPresenter = null;
        // Passing null unbinds the view holder, while the presenter itself lives on until
        // onDestroy.
        presenter.bindViewHolder(null);
        super.onDestroyView();
    }

    @Override
    public int getCount2() {
        // Zero before onViewCreated and after onDestroyView, when no holder is set.
        return contentPresenter ==null ?0: contentPresenter.getCount2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        String query = this.getArguments() != null ? this.getArguments().getString("arg_search_query") : null;
        // The plugin check is taken once, at creation. The query is null when no arguments were
        // set.
        this.presenter = new SearchPresenter(query, AppUtils.isPluginInstalled(this.getContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.cp, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {

        ItemViewHolder itemViewHolder = new ItemViewHolder(view, this.presenter, this);
        contentPresenter = itemViewHolder;
        this.presenter.bindViewHolder((ContentView) itemViewHolder);
    }

    public void setQuery(String query) {
        // Keeping the query in the arguments means a recreated fragment builds its presenter with
        // the latest query. This needs arguments set, as newInstance does.
        this.getArguments().putString("arg_search_query", query);
        this.presenter.setQuery(query);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the presenter is only created in onCreate.
        if (null != this.presenter) {
            this.presenter.onDestroy();
        }

    }


    @Override
    public void onPause() {
        // The holder is paused before the presenter, and both are handled before the superclass
        // call.
        this.contentPresenter.onPause();
        this.presenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume follows the same order as pause: the holder first, then the presenter.
        this.contentPresenter.onResume();
        this.presenter.onResume();
        super.onResume();
    }


}
