/*
 * Hosts media detail screens as child fragments: a large detail in container q1, a mini detail in
 * q3, a selection panel in x0 and a plugin manager in th, found again by tag or container id. The
 * host activity must implement MainView; onAttach keeps it for list refreshes, file items,
 * messages and settings. showMedia routes an item by mode to showMiniDetail or showLargeDetail,
 * which share one 250 ms debounce timestamp, and hideDetail removes either kind. The remaining
 * getters and queries read these child fragments, so the parent can decide back handling and can
 * pause or stop playback.
 */
package app.details;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.activities.BaseActivity;

import app.clip.CrashReporter;

import app.main.contract.MainView;

import app.ui.detail.MediaDetailFragment;

import app.fragment2.DetailFragment;

import app.model4.ViewState;

import app.plugin.PluginManagerFragment;

import app.download.ui.DetailsFragment;

public class DetailsContainerFragment extends Fragment {

    /**
     * Host activity, cast in onAttach and cleared in onDetach; a call that uses it while detached
     * throws a NullPointerException.
     */
    private MainView listener;
    private LayoutInflater inflater;
    private View rootView;
    /**
     * Container x0; its tag under R.integer.r records whether a selection panel add has been
     * committed but not yet seen by findFragmentById.
     */
    private View selectionView;
    /**
     * Shared by both show paths, so a mini request right after a large one is also dropped. Starts
     * at 0, so the first request always passes.
     */
    private long lastActionTime = 0L;

    private void clearBackStack() {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // The first entry's id with flag 1 (POP_BACK_STACK_INCLUSIVE) pops every entry, the
            // first one included, which empties the back stack.
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getId(), 1);
        }
    }

    /**
     * Returns the back handling of the first match passing isAdded(), checked as mini tag, large
     * tag, q1, then q3. No match or an exception gives false.
     */
    private boolean isMediaDetailShowing() {
        try {
            Fragment fragment = getChildFragmentManager().findFragmentByTag("FragmentMediaDetailMini");
            if (fragment instanceof DetailFragment && fragment.isVisible()) {
                return ((DetailFragment) fragment).isActive();
            }

            Fragment fragmentLarge = getChildFragmentManager().findFragmentByTag("FragmentMediaDetailLarge");
            if (fragmentLarge instanceof MediaDetailFragment && fragmentLarge.isVisible()) {
                return ((MediaDetailFragment) fragmentLarge).isReady();
            }

            // The container lookups also catch a visible detail that sits in q1 or q3 under
            // another tag.
            Fragment mainFragment = getChildFragmentManager().findFragmentById(R.id.q1);
            if (mainFragment != null && mainFragment.isVisible()) {
                if (mainFragment instanceof MediaDetailFragment) {
                    return ((MediaDetailFragment) mainFragment).isReady();
                }
            }

            Fragment mainMini = getChildFragmentManager().findFragmentById(R.id.q3);
            if (mainMini != null && mainMini.isVisible()) {
                if (mainMini instanceof DetailFragment) {
                    return ((DetailFragment) mainMini).isActive();
                }
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }

        return false;
    }

    public static DetailsContainerFragment newInstance() {
        DetailsContainerFragment fragment = new DetailsContainerFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private void showMiniDetail(ViewState item) {
        // Ignore repeated requests within 250 ms.
        if (System.currentTimeMillis() - lastActionTime >= 250) {
            lastActionTime = System.currentTimeMillis();
            // Removes any existing mini detail first, so q3 does not stack a second one. For
            // example, calls at 1000 and then 1200 ms: the second is dropped because 200 < 250,
            // while a call at 1300 passes.
            hideDetail(2);
            getChildFragmentManager().beginTransaction().add(R.id.q3, DetailFragment.newInstance(item), "FragmentMediaDetailMini").commit();
        }
    }

    private void showLargeDetail(ViewState item) {
        // Ignore repeated requests within 250 ms.
        if (System.currentTimeMillis() - lastActionTime >= 250) {
            lastActionTime = System.currentTimeMillis();

            // Not muted: the large detail and the whole back stack are torn down, then a fresh one
            // is added with no back stack entry. Muted: the first is added plainly; later ones
            // replace it with an animation and are pushed on the back stack, so back returns to
            // the previous detail.
            if (!item.isMuted()) {
                hideDetail(1);
                try {
                    getChildFragmentManager().beginTransaction().add(R.id.q1, MediaDetailFragment.newInstance(item), "FragmentMediaDetailLarge").commit();
                } catch (IllegalStateException e) {
                    CrashReporter.reportError(e);
                }
            } else {
                if (getChildFragmentManager().findFragmentById(R.id.q1) == null) {
                    getChildFragmentManager().beginTransaction().add(R.id.q1, MediaDetailFragment.newInstance(item), "FragmentMediaDetailLarge").commit();
                } else {
                    try {
                        getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.aj, R.anim.al, R.anim.ad, R.anim.af).replace(R.id.q1, MediaDetailFragment.newInstance(item), "FragmentMediaDetailLarge").addToBackStack(null).commit();
                    } catch (Exception e) {
                        CrashReporter.reportError(e);
                    }
                }
            }
            // Runs for each accepted request, even when a commit above failed and was only
            // reported.
            listener.refreshList();
        }
    }

    private void addPluginDownloadFragment() {
        // The tag check keeps a recreated view from adding a second plugin manager when the child
        // fragment manager has already restored one.
        if (getChildFragmentManager().findFragmentByTag("Fragment_Plugin_download") == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.th, PluginManagerFragment.newInstance(), "Fragment_Plugin_download").commit();
        }
    }

    /**
     * Calls tryCollapsePanel on the tagged selection fragment and returns its result; no tagged
     * fragment gives false. The cast expects that tag to hold a DetailsFragment.
     */
    public boolean isSelectionShowing() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag("Fragment_Details_Selection_New");
        return fragment != null && ((DetailsFragment) fragment).tryCollapsePanel();
    }

    public boolean isAnyDetailShowing() {
        // The selection panel is tried first; the media detail checks run only when it returns
        // false.
        return isSelectionShowing() || isMediaDetailShowing();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement MainView.
        listener = (MainView) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ck, container, false);
        selectionView = rootView.findViewById(R.id.x0);
        addPluginDownloadFragment();
        this.inflater = inflater;
        return rootView;
    }

    @Override
    public void onDetach() {
        this.listener = null;
        super.onDetach();
    }

    /**
     * With items present, the first call adds the selection panel and sets the tag to true, which
     * stops a second add while that commit is still pending. Once the panel is found, the tag is
     * reset and the panel's dataListener receives null. With no items, an existing panel is
     * toggled and the tag reset. Any exception, including one from a null listener, is reported
     * and not thrown.
     */
    public synchronized void updateSelectionFragment() {
        try {
            if (listener.getFileSorter().getItems().size() > 0) {
                Fragment fragment = getChildFragmentManager().findFragmentById(R.id.x0);
                Object tag = this.selectionView.getTag(R.integer.r);
                // A missing tag reads as false, so the first call with items adds the panel.
                boolean visible = tag != null ? (boolean) tag : false;
                if (fragment == null && !visible) {
                    getChildFragmentManager().beginTransaction().add(R.id.x0, DetailsFragment.newInstance(), "Fragment_Details_Selection_New").commit();
                    this.selectionView.setTag(R.integer.r, true);
                } else if (fragment != null) {
                    this.selectionView.setTag(R.integer.r, false);
                    ((DetailsFragment) fragment).dataListener.onReceive(null);
                }
            } else {
                Fragment fragment = getChildFragmentManager().findFragmentById(R.id.x0);
                if (fragment == null) {
                    return;
                }
                ((DetailsFragment) fragment).togglePanel();
                this.selectionView.setTag(R.integer.r, false);
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    public void showDetailsAnimated(ViewState result) {
        // Forces mode 1 and sets the locked and enabled flags before the large detail is created
        // from this item.
        result.setMode(1);
        result.setLocked(true);
        result.setEnabled(false);

        long previousActionTime = lastActionTime;
        showLargeDetail(result);
        // An unchanged timestamp means the debounce dropped the request, so the mini detail is
        // left alone. For example, previous 5000 and a call at 5100: the time stays 5000 and the
        // method returns.
        if (lastActionTime == previousActionTime) {
            return;
        }

        Fragment miniFragment = getChildFragmentManager().findFragmentByTag("FragmentMediaDetailMini");
        if (miniFragment != null && miniFragment.getView() != null) {
            // Fades the mini view to alpha 0 and 95% scale over 350 ms, and only then removes it,
            // so the fade is visible above the new large detail.
            miniFragment.getView().animate().alpha(0f).scaleY(0.95f).scaleX(0.95f).setDuration(350).setInterpolator(new DecelerateInterpolator(2f)).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The end callback comes later, when getActivity() or rootView may be null; then
                    // nothing is removed.
                    if (getActivity() == null || rootView == null) {
                        return;
                    }
                    hideDetail(2);
                }
            }).start();
        }
    }

    /**
     * Large detail in q1 wins over mini in q3; null when neither. Unlike the getters below, no
     * isAdded() check is made.
     */
    public ViewState getCurrentMediaDetails() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.q1);
        if (fragment instanceof MediaDetailFragment) {
            return ((MediaDetailFragment) fragment).getCommentArgument();
        }

        Fragment fragmentMini = getChildFragmentManager().findFragmentById(R.id.q3);
        if (fragmentMini instanceof DetailFragment) {
            return ((DetailFragment) fragmentMini).getResult();
        }
        return null;
    }

    /**
     * Only a visible DetailFragment in q3 is returned; a hidden one or another type gives null.
     */
    public DetailFragment getMiniDetailFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.q3);
        if (fragment instanceof DetailFragment && fragment.isVisible()) {
            return ((DetailFragment) fragment);
        }
        return null;
    }

    public DetailsFragment getSelectionFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag("Fragment_Details_Selection_New");
        if (fragment != null) {
            // The cast expects the selection tag to always map to a DetailsFragment.
            return (DetailsFragment) fragment;
        }
        return null;
    }

    /**
     * True at the first match of: a visible mini detail that cannot dismiss; a visible large
     * detail whose content is not visible and that is not closing; or a collapsed selection panel.
     * Otherwise false.
     */
    public boolean hasActiveDetail() {
        DetailFragment fragment = getMiniDetailFragment();
        if (fragment != null && !fragment.canDismiss()) {
            return true;
        }

        MediaDetailFragment detailFragment = getLargeDetailFragment();
        if (detailFragment != null && !detailFragment.isContentVisible() && !detailFragment.isClosing()) {
            return true;
        }

        DetailsFragment selectionFragment = getSelectionFragment();
        return selectionFragment != null && selectionFragment.isPanelCollapsed();
    }

    public boolean isFragmentTagActive(String tag) {
        // Only the selection and large detail tags are recognised; any other tag gives false, and
        // a null tag throws because equals is called on it.
        if (tag.equals("Fragment_Details_Selection_New")) {
            DetailsFragment fragment = getSelectionFragment();
            return fragment != null && fragment.isPanelCollapsed() && !fragment.isPanelDismissed();
        }
        if (tag.equals("FragmentMediaDetailLarge")) {
            MediaDetailFragment fragment = getLargeDetailFragment();
            return fragment != null && !fragment.isContentVisible();
        }
        return false;
    }

    public void setPlaying(boolean isCached) {
        // True stops playback in the visible large detail, with errors reported; false collapses
        // the visible mini detail instead.
        if (isCached) {
            try {
                MediaDetailFragment fragment = getLargeDetailFragment();
                if (fragment != null && fragment.getPresenter() != null) {
                    fragment.getPresenter().stopPlayback();
                }
            } catch (Exception e) {
                CrashReporter.reportError(e);
            }
        } else {
            DetailFragment fragment = getMiniDetailFragment();
            if (fragment != null) {
                fragment.collapse();
            }
        }
    }

    public void refreshSelection() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag("Fragment_Details_Selection_New");
        if (fragment != null) {
            ((DetailsFragment) fragment).collapsePanel();
        }
    }

    public MediaDetailFragment getLargeDetailFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.q1);
        // Only a visible MediaDetailFragment in q1 counts, so the callers that use this getter
        // skip a hidden large detail.
        if (fragment instanceof MediaDetailFragment && fragment.isVisible()) {
            return ((MediaDetailFragment) fragment);
        }
        return null;
    }

    public void refreshDetails() {
        // Each visible detail is handled on its own; the large one resets its scroll and the mini
        // one refreshes.
        MediaDetailFragment fragment = getLargeDetailFragment();
        if (fragment != null) {
            fragment.resetScroll();
        }

        DetailFragment fragment2 = getMiniDetailFragment();
        if (fragment2 != null) {
            fragment2.refresh();
        }
    }

    public void updateVisibility(boolean expanded, String tag) {
        View mainContent = rootView.findViewById(R.id.q1);
        View selectionContent = rootView.findViewById(R.id.x0);

        // Both containers are reset to VISIBLE on each call, so a GONE left by an earlier call
        // does not stick.
        selectionContent.setVisibility(View.VISIBLE);
        mainContent.setVisibility(View.VISIBLE);

        // In landscape the selection container is hidden whatever the arguments are; otherwise the
        // main container is hidden only when expanded is true and the tag names the selection
        // panel. The cast expects the activity to be a BaseActivity.
        if (getActivity() != null && ((BaseActivity) getActivity()).isLandscape()) {
            selectionContent.setVisibility(View.GONE);
        } else if (expanded && tag.equals("Fragment_Details_Selection_New")) {
            mainContent.setVisibility(View.GONE);
        }
    }

    public void showMedia(ViewState info) {
        // A live item is forced into mode 1 whatever its stored mode; modes other than 1 and
        // 2 show nothing.
        if (info.getLinks() != null && info.getLinks().getSource().isLive()) {
            info.setMode(1);
            showLargeDetail(info);
            return;
        }

        int mode = info.getMode();
        switch (mode) {
            case 2:
                showMiniDetail(info);
                break;
            case 1:
                showLargeDetail(info);
                break;
        }
    }

    public void hideDetail(int mode) {
        // Does nothing when getActivity() is null or isStateSaved() is true.
        if (getActivity() != null && !isStateSaved()) {

            switch (mode) {
                case 1:
                    try {
                        // isTablet is true only while the large detail is torn down, and is reset
                        // before openSettings runs.
                        MediaDetailFragment.isTablet = true;
                        // Popping the back stack first clears the detail screens that muted
                        // requests pushed, so the tagged remove below reaches what is left in q1.
                        clearBackStack();

                        Fragment largeFragment = getChildFragmentManager().findFragmentByTag("FragmentMediaDetailLarge");
                        if (largeFragment != null) {
                            getChildFragmentManager().beginTransaction().remove(largeFragment).commit();
                        }
                        // showMessage and openSettings run whether or not a large detail existed;
                        // any exception in this branch is dropped without a report.
                        listener.showMessage(false, "FragmentMediaDetailLarge");
                        MediaDetailFragment.isTablet = false;
                        listener.openSettings();
                    } catch (Exception e) {
                    }
                    break;
                case 2:
                    Fragment fragment = getChildFragmentManager().findFragmentByTag("FragmentMediaDetailMini");
                    if (fragment != null) {
                        getChildFragmentManager().beginTransaction().remove(fragment).commit();
                    }
                    break;
            }
        }
    }

    public void pauseDetails() {
        // Pauses the visible large detail's presenter and collapses the selection panel; each step
        // is skipped when its fragment is absent.
        MediaDetailFragment fragment = getLargeDetailFragment();
        if (fragment != null) {
            fragment.pausePresenter();
        }
        DetailsFragment fragment2 = getSelectionFragment();
        if (fragment2 != null) {
            fragment2.collapsePanel();
        }
    }

    public void stopLargeDetail() {
        MediaDetailFragment fragment = getLargeDetailFragment();
        if (fragment != null) {
            fragment.hidePresenter();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
