/*
 * Shows one comment thread: newInstance stores the CommentThread and a scroll flag in the
 * arguments, onCreate builds a CommentPresenter from them, and onViewCreated wraps the view in a
 * ResultPanel that it registers with that presenter through setAudioSource. Pause and resume go on
 * to the presenter, and onDestroyView unregisters the panel and clears its host when the view goes
 * away.
 */
package app.ui.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalmera.rubbit.R;

import app.comment.CommentPresenter;
import app.comment.PlayerController;

import app.comments.data.CommentThread;

import app.result3.ResultHost;
import app.result3.ResultPanel;

public class CommentFragment extends Fragment implements ResultHost.Owner {
    private PlayerController helper;
    private ResultHost presenter;

    public static CommentFragment newInstance(CommentThread arg, boolean scroll) {
        Bundle bundle = new Bundle();
        CommentFragment fragment = new CommentFragment();
        // These keys must match the ones onCreate reads.
        bundle.putParcelable("comment_arg", arg);
        bundle.putBoolean("arg_scroll_to_bottom", scroll);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //load arguments
        Bundle arg = getArguments();

        // helper is created only here, yet onViewCreated, onPause, onResume and onDestroyView all
        // use it, so the fragment must be made through newInstance.
        if (arg != null) {
            //load comment
            CommentThread item = arg.getParcelable("comment_arg");
            boolean scroll = arg.getBoolean("arg_scroll_to_bottom");

            //reset flag
            getArguments().putBoolean("arg_scroll_to_bottom", false);

            //create controller
            helper = new CommentPresenter(item);
            helper.setMuted(scroll);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //create view
        return inflater.inflate(R.layout.cg, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new ResultPanel(view, helper, this);
        // presenter is typed as ResultHost, so the cast is needed to hand the panel itself to
        // setAudioSource.
        helper.setAudioSource((ResultPanel) presenter);
    }

    @Override
    public void onPause() {
        super.onPause();
        helper.onPause();
    }

    @Override
    public void onResume() {
        // The presenter resumes before the fragment's own onResume, the reverse of the order in
        // onPause.
        helper.onResume();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The panel is unregistered before the view goes, so the presenter no longer points at it.
        helper.setAudioSource(null);

        //destroy presenter
        if (presenter != null) {
            presenter.setHost(null);
            presenter = null;
        }

        super.onDestroyView();
    }

    /**
     * The comments page holding this list, which takes the count and opens reply threads.
     */
    @Override
    public Fragment getFragment() {
        return getParentFragment();
    }
}
