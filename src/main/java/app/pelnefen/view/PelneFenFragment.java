/*
 * Hosts the site-selection screen and forwards its lifecycle to a presenter created in onCreate.
 * onCreateView inflates the layout and attaches a new view wrapper, onDestroyView detaches it,
 * onPause and onResume stop and restart site-change updates, and onDestroy releases the
 * presenter's provider. As Host it supplies the activity's fragment manager and treats its context
 * as the navigator.
 */
package app.pelnefen.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalmera.rubbit.R;

import app.main.contract.MainView;

import app.pelnefen.presenter.PelneFenPresenter;
import app.pelnefen.presenter.PelneFenPresenterImpl;

import app.pelnefen.ui.PelneFenView;

public class PelneFenFragment extends Fragment implements PelneFenPresenter.Host{
    private PelneFenPresenter presenter;

    public static PelneFenFragment newInstance() {
        PelneFenFragment myFragment = new PelneFenFragment();

        Bundle args = new Bundle();
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, which runs before onCreateView, so the presenter exists when the
        // view is attached.
        presenter = new PelneFenPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.cd, container, false);
        // A new view wrapper is attached each time the view is created and detached again in
        // onDestroyView.
        presenter.attachView(new PelneFenView(v, presenter));
        return v;
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public FragmentManager getActivityFragmentManager(){
        if(getActivity() != null){
            // Null when not attached to an activity; onActionClick checks for this.
            return getActivity().getSupportFragmentManager();
        }

        return null;
    }

    @Override
    public MainView getNavigator() {
        // The hosting context must implement MainView, or this cast throws.
        return (MainView) getContext();
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }
}
