/*
 * Shows a media detail page whose ViewState lives in the fragment arguments: onCreate reads it and
 * builds a MediaDetailPresenter as controller, and onViewCreated, only when not in tablet mode,
 * builds a MediaDetailController around the view as presenter. The static isTablet flag turns the
 * fragment into a hidden page with no presenter and no transition animation. isReady handles a
 * back press by checking, in a fixed order, whether to ignore it, pop, restart playback or fade
 * the view out. Results such as a new comment count are written back into the arguments under the
 * same key, so a recreated fragment starts from them.
 */
package app.ui.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

import com.dalmera.rubbit.R;

import app.fragment.ContentFragment;
import ui.comments.CommentsFragment;
import app.main.contract.MainView;
import app.media3.Media;
import app.mediadetail.PlayerControl;
import app.mediadetail2.MediaDetailController;
import app.mediadetail2.PageHost;
import app.mediadetail2.TabPagerAdapter;
import app.model4.ViewState;

public class MediaDetailFragment extends Fragment implements PlayerControl.Callback, CommentsFragment.CommentsHost,
        ContentFragment.ContentFragmentHost, PageHost.HostCallbacks {
    /**
     * Static, so it holds for every instance; when true, onViewCreated hides the view and leaves
     * presenter null.
     */
    public static boolean isTablet = false;
    private PlayerControl controller;
    private PageHost presenter;
    /**
     * Set in onPause and cleared in onResume; isActive returns it as is.
     */
    private boolean paused = false;
    /**
     * Once the fade-out has started, later isReady calls return true without animating again;
     * nothing in this class sets it back.
     */
    private boolean closing = false;
    private TabPagerAdapter tabAdapter;

    public static MediaDetailFragment newInstance(ViewState arg) {
        Bundle bundle = new Bundle();
        MediaDetailFragment fragment = new MediaDetailFragment();
        // Same key onCreate reads and onResult writes.
        bundle.putParcelable("agr_argument", arg);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // Both links from the controller are cleared before the view goes; attachPresenter sets
        // the listener to the presenter.
        controller.setListener(null);
        controller.setCallback(null);

        if (presenter != null) {
            //release detail
            presenter.showLoading();

            //reset presenter
            presenter = null;
        }

        super.onDestroyView();
    }

    public void setSwipeEnabled(boolean arg) {
        if (presenter != null) {
            // Does nothing in tablet mode or before the view exists, as presenter is null then.
            presenter.setShuffle(arg);
        }
    }

    /**
     * Returns whether the back press was used up, with checks in order: no presenter or context,
     * or shuffle on, gives false; buffering gives true with no action; a muted result pops the
     * parent's child back stack at once; playing restarts playback and keeps the page; otherwise
     * the view fades out. Example: playing and not muted, so the large player message is hidden,
     * playback stops and starts again, and true is returned.
     */
    @Override
    public boolean isReady() {
        //check presenter and context
        if (presenter == null || getContext() == null) {
            return false;
        }

        //check shuffle
        if (presenter.isShuffle()) {
            return false;
        }

        if (presenter.isBuffering()) {
            return true;
        }

        //check mute
        if (controller.getResult().isMuted()) {
            // getParentFragment must not be null on this path.
            getParentFragment().getChildFragmentManager().popBackStackImmediate();
            return true;
        }

        //check playing
        if (presenter.isPlaying()) {
            //restart playback
            ((MainView) getContext()).showMessage(false, "FragmentMediaDetailLarge");
            presenter.stopPlayback();
            presenter.startPlayback();
            return true;
        }

        //already closing
        if (closing) {
            return true;
        }

        //hide player window
        ((MainView) getContext()).showMessage(false, "FragmentMediaDetailLarge");

        //begin hiding
        if (getView() != null) {
            // A 120 ms fade to clear with a 4% zoom; when it ends, the main view's items are
            // cleared if the fragment still has a context and a view.
            getView().animate().alpha(0.0f).scaleX(1.04f).scaleY(1.04f).setDuration(120).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    //hide animation
                    if (getContext() != null && MediaDetailFragment.this.getView() != null) {
                        //reset overlay
                        ((MainView) getContext()).clearItems();
                    }
                }
            }).start();

            //remember closing
            closing = true;
            // Set after the fade starts, so a second back press during those 120 ms returns true
            // early.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isActive() {
        return paused;
    }

    @Override
    public TabPagerAdapter getAdapter() {
        // Built on the first call and reused; its TabState is made from controller.isReady() at
        // that moment.
        if (tabAdapter == null) {
            //create adapter
            tabAdapter = new TabPagerAdapter(getChildFragmentManager(), getContext(),
                    new TabPagerAdapter.TabState(controller.isReady(), 0L));
        }

        return tabAdapter;
    }

    @Override
    public PlayerControl getSettings() {
        return controller;
    }

    @Override
    public PageHost getTaskSource() {
        return getPresenter();
    }

    @Override
    public void onCommentAction(long count, String str) {
        //save state
        controller.getResult().getLinks().getSource().setCommentsCount(count);
        controller.getResult().getLinks().getSource().setCommentsCountString(str);

        //handle result
        onResult(controller.getResult());

        //release detail
        pausePresenter();
    }

    @Override
    public void attachPresenter() {
        //attach presenter
        controller.setListener(presenter);
    }

    @Override
    public Media getCommentsSource() {
        // Null when there is no result or no links, so callers must handle a missing source.
        return controller.getResult() != null && controller.getResult().getLinks() != null ? controller.getResult().getLinks().getSource() : null;
    }

    /**
     * The bundle is created if absent so the state is stored under the same key newInstance used;
     * onCreate reads it back from there.
     */
    @Override
    public void onResult(ViewState arg) {
        //create bundle
        if (getArguments() == null) {
            setArguments(new Bundle());
        }

        //save state
        getArguments().putParcelable("agr_argument", arg);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (!isTablet) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        } else {
            // In tablet mode an empty zero-length Animation replaces the transition, so the page
            // comes and goes at once.
            Animation anim = new Animation() {
            };
            anim.setDuration(0);
            return anim;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //get argument
        ViewState arg = getArguments() != null ? (ViewState) getArguments().getParcelable("agr_argument") : null;

        //create controller
        controller = new app.mediadetail.MediaDetailPresenter(this, arg);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ce, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (!isTablet) {
            controller.setCallback(this);
            presenter = new MediaDetailController(view, controller, this);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Gets the controller's ViewState ready to pass on: both flags are cleared, hidden follows the
     * shuffle state, and the playback position is copied only while playing.
     */
    public ViewState getCommentArgument() {
        //get argument
        ViewState result = controller.getResult();

        if (result != null) {
            //copy state
            result.setEnabled(false);
            result.setMuted(false);

            //check if need remember
            if (presenter != null) {
                //copy state
                result.setHidden(presenter.isShuffle());

                if (presenter.isPlaying()) {
                    result.setLastUpdated(presenter.getState());
                }
            }
        }

        return result;
    }

    public PageHost getPresenter() {
        return presenter;
    }

    public boolean isClosing() {
        return closing;
    }

    public boolean isContentVisible() {
        // True in tablet mode, before the view exists, and whenever shuffle is on.
        return presenter == null || presenter.isShuffle();
    }

    public void resetScroll() {
        //move to first
        controller.setIndex(0);
    }

    public void pausePresenter() {
        if (presenter != null) {
            presenter.releasePlayer();
        }
    }


    public void hidePresenter() {
        if (presenter != null) {
            presenter.skipNext();
        }
    }

    public void refresh() {
        if (presenter != null) {
            presenter.skipPrevious();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //update orientation
        getResources().getConfiguration().orientation = newConfig.orientation;

        //dispatch to presenter
        if (presenter != null) {
            presenter.onConfigurationChanged(newConfig);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers a fragment destroyed before onCreate built the controller.
        if (controller != null) {
            controller.pause();
        }
    }

    @Override
    public void onPause() {
        //pause presenter
        if (presenter != null) {
            // presenter pauses first, then the controller; onResume resumes only the presenter,
            // since the controller is resumed from onFragmentResume.
            presenter.onPause();
        }

        //dispatch to detail
        controller.onPause();

        //update status
        paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        //resume presenter
        if (presenter != null) {
            presenter.onResume();
        }

        //update status
        paused = false;
        super.onResume();
    }

    @Override
    public void onFragmentResume() {
        // In tablet mode the controller is not resumed here.
        if (!isTablet) {
            controller.onResume();
        }
    }
}
