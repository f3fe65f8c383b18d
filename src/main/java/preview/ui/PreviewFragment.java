/*
 * The fragment acts as the presenter's PreviewHost and forwards its pause, resume, configuration
 * and visibility calls. When presenter is null these calls are skipped. When the presenter is
 * attached, the model immediately binds the playlist state into the player.
 */
package preview.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalmera.rubbit.R;

import app.playlist4.PlaylistState;
import preview.model.PreviewBinder;
import preview.model.PreviewModel;
import preview.mvp.PreviewPresenter;
import preview.mvp.PreviewView;

/**
 * Hosts one preview. The model is built from the parcelable argument, and the presenter exists
 * only between onViewCreated and onDestroyView.
 */
public class PreviewFragment extends Fragment implements PreviewView.PreviewHost {

    /**
     * Set only when arguments exist. newInstance always supplies them, and onViewCreated and
     * onDestroyView use it without a check.
     */
    private PreviewBinder binder;
    private PreviewView presenter;

    /**
     * Backs isPaused. It is set after the presenter's onPause and cleared after its onResume.
     */
    private boolean paused = false;

    /**
     * The state is stored in the arguments bundle, so it is kept when the system recreates the
     * fragment.
     */
    public static PreviewFragment newInstance(PlaylistState info) {
        Bundle args = new Bundle();
        args.putParcelable("arg_preview_info", info);
        PreviewFragment fragment = new PreviewFragment();
        // The state travels in the argument bundle under "arg_preview_info", which onCreate reads
        // back under the same key.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // The presenter is destroyed first, then detached from the model so the model stops
        // holding the dead view. setView(null) skips bindInfo.
        if (presenter != null) presenter.destroy();
        presenter = null; binder.setView(null);
        super.onDestroyView();
    }

    public void setVisibleToUser(boolean value) {
        // Does nothing before onViewCreated or after onDestroyView.
        if (presenter != null) presenter.setVisibleToUser(value);
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // The cast needs the stored value to be a PlaylistState. A missing key gives a model
            // with null state.
            binder = new PreviewModel( (PlaylistState) arguments
                    .getParcelable("arg_preview_info") );
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cx, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedIntanceState) {
        super.onViewCreated(rootView, savedIntanceState);
        // The presenter must exist before setView, because setView calls bindInfo on it right
        // away.
        presenter = new PreviewPresenter(rootView, binder, this);
        binder.setView(presenter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Writes the new orientation into the resources' configuration before forwarding, so later
        // reads of getResources see it.
        getResources().getConfiguration().orientation = newConfig.orientation;
        if (presenter != null) presenter.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        if (presenter != null) presenter.onPause();
        paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        if (presenter != null) presenter.onResume();
        paused = false;
        super.onResume();
    }

}
