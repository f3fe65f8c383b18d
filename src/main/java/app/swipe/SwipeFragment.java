/*
 * Hosts an about screen split into a presenter and a view helper. onCreate makes the presenter,
 * onViewCreated wraps the inflated layout in an AboutView that is attached to it, and
 * onDestroyView detaches it again. Pause and resume reach the view helper before the presenter.
 * The fragment passes itself to the view as its ViewHost.ActivityProvider.
 */
package app.swipe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalmera.rubbit.R;

import app.about.presenter.AboutActions;
import app.about.presenter.AboutPresenter;

import app.about.view.AboutView;
import app.about.view.ViewHost;

public class SwipeFragment extends Fragment implements ViewHost.ActivityProvider {

    private AboutActions presenter;
    /**
     * Set in onViewCreated and cleared in onDestroyView; onPause and onResume use it unchecked, so they
     * expect onViewCreated to have run.
     */
    private ViewHost helper;

    public static SwipeFragment newInstance() {
        Bundle args = new Bundle();
        SwipeFragment fragment = new SwipeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        helper = null;
        // The presenter is made in onCreate and outlives the view, so attaching null drops its
        // reference to the destroyed view until onViewCreated attaches a new one.
        presenter.attachView(null);
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AboutPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.c0, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AboutView view1 = new AboutView(view, presenter, this);
        this.helper = view1;
        presenter.attachView(view1);
    }

    @Override
    public void onPause() {
        helper.onPause();
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        helper.onResume();
        presenter.onResume();
        super.onResume();
    }

}
