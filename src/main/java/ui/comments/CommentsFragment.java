/*
 * Fragment that shows comments. onCreate builds an ItemBinder over the Media supplied by the
 * parent fragment, which must implement CommentsHost. onViewCreated links an ItemPresenterImpl and
 * that binder both ways, and onDestroyView unlinks them. Threads picked in the list arrive through
 * onResult and open as CommentFragment pages in a child container.
 */
package ui.comments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalmera.rubbit.R;

import app.media3.Media;

import app.ui.comment.CommentFragment;

import app.binding.CallbackBindable;
import app.binding.ItemBinder;

import app.presenter.ItemPresenter;
import app.presenter.ItemPresenterImpl;

import app.comments.data.CommentThread;

public class CommentsFragment extends Fragment implements ItemPresenter.ResultListener {

    private CallbackBindable presenter;
    private ItemPresenter commentsView;

    public static CommentsFragment newInstance() {
        Bundle args = new Bundle();
        CommentsFragment fragment = new CommentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private CommentsHost getCommentsHost() {
        // Returns null when there is no parent fragment, and throws ClassCastException when the
        // parent is not a CommentsHost.
        return ((CommentsHost) getParentFragment());
    }

    @Override
    public void onDestroyView() {
        // The binder is created in onCreate and outlives the view, so its callback is cleared to
        // drop the reference to the destroyed presenter.
        presenter.setCallback(null);
        if (commentsView != null) {
            commentsView.setListener(null);
            commentsView = null;
        }
        super.onDestroyView();
    }

    public boolean canComment() {
        // Returns true when a page on the child back stack was popped, and false when the stack
        // was empty.
        return getChildFragmentManager().popBackStackImmediate();
    }

    public void onCommentAction(long id, String content) {
        if (getCommentsHost() != null) {
            getCommentsHost().onCommentAction(id, content);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no null check here, so a parent fragment must already be attached when onCreate
        // runs.
        presenter = new ItemBinder(getCommentsHost().getCommentsSource());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cf, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        commentsView = new ItemPresenterImpl(view, presenter, this);
        // The presenter doubles as the binder's callback, which requires it to be an
        // ItemPresenterImpl.
        presenter.setCallback((ItemPresenterImpl) commentsView);
    }

    @Override
    public void onResult(CommentThread item, boolean hasArrow) {
        final FragmentTransaction tr = getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.ai, R.anim.ak, R.anim.ac, R.anim.ae);
        int type = item.getType();
        // Replacing under a fixed tag keeps a single page in the container at a time.
        tr.replace(R.id.lq, CommentFragment.newInstance(item, hasArrow), "FragmentCommentsPage");
        // Only threads of type 2 get addToBackStack(null) before the commit.
        if (type == 2) {
            // Only these pages can later be closed through canComment; pages of other types
            // replace the current one with no way back.
            tr.addToBackStack(null);
        }
        tr.commit();
    }

    /**
     * Host that supplies the comments source and handles comment actions.
     */
    public interface CommentsHost {
        Media getCommentsSource();
        void onCommentAction(long id, String content);
    }
}
