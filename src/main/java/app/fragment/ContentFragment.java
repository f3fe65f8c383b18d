/*
 * Hosts a media detail screen inside a parent fragment that must implement ContentFragmentHost.
 * When the view is created it builds a MediaDetailPanel from the parent's PlayerControl and then
 * tells the parent to attach. Resume is forwarded to the parent, and the panel is dropped when the
 * view is destroyed. The parent also supplies the PageHost returned by getPlaybackSettings.
 * Without a parent fragment no panel is made and getPresenter returns null.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalmera.rubbit.R;

import app.ui.mediadetail.MediaDetailPanel;

import app.ui.mediadetail.PlayerView;

import app.mediadetail.PlayerControl;

import app.mediadetail2.PageHost;

public class ContentFragment extends Fragment implements PlayerView.PlayerHost {


    private PlayerView presenter;

    public static ContentFragment newInstance() {

        Bundle args = new Bundle();

        ContentFragment fragment = new ContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // onDestroyView can run when onViewCreated never set a presenter, so the null check guards it;
        // clearing the field makes getPresenter return null afterwards.
        if(presenter!=null){
            presenter.hideLoading();
            presenter = null;
        }
        super.onDestroyView();
    }

    @Override
    public PageHost getPlaybackSettings() {
        // Whatever getParentFragment returns must implement ContentFragmentHost, or the cast throws
        // ClassCastException.
        if(getParentFragment()!=null){
            return ((ContentFragmentHost)getParentFragment()).getTaskSource();
        }
        return null;
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ch,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        if (getParentFragment() != null) {
            // The panel is created before attachPresenter is called, so the parent can already
            // reach it through getPresenter.
            presenter = new MediaDetailPanel(view, ((ContentFragmentHost) getParentFragment()).getSettings(), this);
            ((ContentFragmentHost) getParentFragment()).attachPresenter();
        }

    }


    public interface ContentFragmentHost {

        PlayerControl getSettings();
        PageHost getTaskSource();
        void attachPresenter();
        void onFragmentResume();
    }



    /**
     * Returns null before onViewCreated, after onDestroyView, or when there is no parent fragment.
     */
    public PlayerView getPresenter() {
        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getParentFragment() != null) {
            ((ContentFragmentHost)getParentFragment()).onFragmentResume();
        }
    }
}
