/*
 * Shows the host's current download selection as a swipeable list inside a draggable panel that
 * can shrink to a circular badge showing the item count, with radio buttons for the preferred
 * download type. Data comes in through dataListener, which copies the host file sorter's items
 * into selectedItems, the list the adapter reads. Edits made here (swipe removal, undo, quality
 * change) are written back to the file sorter, and suppressUpdate makes the next incoming update
 * skip the copy. The lifecycle order matters: onAttach sets host, onCreateView reads
 * actionBarHeight and then builds the adapter, PanelController and QualitySelectionListener, and
 * onViewCreated applies theme colours. Every path that ends the panel removes the selection from
 * the file sorter and removes this fragment from its parent.
 */
package app.download.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.taskmanager.model.download.PreferredType;
import com.github.selvolia.DraggableView;
import com.kabouzeid.appthemehelper.common.prefs.BorderCircleView;

import java.util.ArrayList;

import app.resources.DialogAction;
import app.resources.InputDialog;
import app.tasks.ui.TaskSelectionDialog;
import app.clip.CrashReporter;
import app.settings3.AppPreferences;
import app.captions.HideOnAnimationEnd;
import app.captions.TouchConsumer;
import app.media3.Media;
import app.main.contract.MainView;
import app.main.contract.ObjectListener;
import app.main.contract.ObjectProvider;
import app.model4.ViewState;
import app.model5.PreferredDownload;
import app.ui5.Tooltip;
import tooltip.core.BaseAnimator;
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager;
import com.h6ah4i.android.widget.advrecyclerview.animator.SwipeDismissItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import app.util2.Logger2;
import theming.ThemeUtils;
import theming.ColorUtils;
import theming.TextColors;
import theming.TintUtils;
import theming.ViewUtils;
import app.util2.AppUtils;

public class DetailsFragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated layout root. Delayed tasks and listeners check it, together with getActivity(),
     * before they touch any view.
     */
    private View rootView;
    /**
     * Bar that shows a message and an undo action. setHintVisible shows and hides it.
     */
    private View selectionPanel;
    /**
     * The attached activity, cast in onAttach. It is null again after onDetach, which is why the
     * callbacks check getActivity() first.
     */
    private MainView host;

    /**
     * Receives updates to the file sorter's items under this fragment's tag. It uses the adapter
     * and both controllers, so it works only after initViews has run.
     */
    public ObjectProvider dataListener = new ObjectProvider() {
        @Override
        public String getKey() {
            return "Fragment_Details_Selection_New";
        }

        @Override
        public void onReceive(Object object) {
            // suppressUpdate is false only right after this fragment changed the file sorter
            // itself. In that case the adapter already matches, so the copy is skipped once and
            // the flag is set back to true. The counter and radio buttons are refreshed either
            // way.
            if (suppressUpdate) {
                // The list is cleared and refilled in place because the adapter holds this same
                // ArrayList instance. Assigning a new list here would leave the adapter showing
                // the old one.
                selectedItems.clear();
                selectedItems.addAll(host.getFileSorter().getItems());
                detailsAdapter.notifyDataSetChanged();
                // Restarts the 1-second debounce that persists the file sorter's state.
                scheduleHide();
            } else {
                suppressUpdate = true;
            }
            panelController.updateCounter();
            panelController.animateTagText();
            qualityController.checkSelectedButton();
        }
    };

    private RelativeLayout rootLayout;
    private HideHintTask hideHintTask;
    private RecyclerView recyclerView;
    private DownloadListAdapter detailsAdapter;
    /**
     * Swipe-manager wrapper around detailsAdapter. This wrapper is what the RecyclerView actually
     * displays.
     */
    private RecyclerView.Adapter adapter;

    private RecyclerViewSwipeManager listAdapter;
    /**
     * Backing list shared with detailsAdapter. It holds the same items as
     * host.getFileSorter().getItems() after each accepted update.
     */
    private ArrayList<PreferredDownload> selectedItems = new ArrayList<>();
    private RecyclerViewTouchActionGuardManager itemTouchHelper;
    private LinearLayoutManager layoutManager;
    private QualitySelectionListener qualityController;
    private PanelController panelController;
    /**
     * Set once either dismiss path starts. It stops a second fade or shrink from starting, and it
     * tells isPanelDismissed callers that the panel is closing.
     */
    private boolean panelDismissed = false;
    /**
     * Starts true so that the first update is applied. See dataListener.
     */
    private boolean suppressUpdate = true;
    private Tooltip presenter;
    private int actionBarHeight;
    /**
     * The most recent DelayedRefreshTask. Only this one may persist state; earlier ones are marked
     * cancelled.
     */
    private DelayedRefreshTask pendingRefreshTask;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Moves the quality panel up with the list, clamped between minus the emptyView height
            // and 0. For example, with a 120 px emptyView, translation -50 and dy 30 the panel
            // goes to -80; with dy 100 it stops at -120. Negative dy brings it back toward 0. Any
            // scroll also clears the highlighted row and hides the hint bar.
            if (dy != 0) {
                qualityController.listView.setTranslationY(Math.min(0,
                        Math.max(-qualityController.emptyView.getMeasuredHeight(),
                                qualityController.listView.getTranslationY() - dy)));
                clearSelectedIndex();
                setHintVisible(false, true);
            }
        }
    };

    /**
     * Main-looper handler created in onCreate. animateDismiss uses it for its delayed fragment
     * removal.
     */
    private Handler mainHandler;

    // -------------------------------------------------------------------------
    // Quality selection
    // -------------------------------------------------------------------------

    private class QualitySelectionListener implements RadioGroup.OnCheckedChangeListener {
        /**
         * Only written here; the other members do not read it.
         */
        private int selectionIndex = -1;
        /**
         * True until the first check-change event arrives. That first event only updates the radio
         * buttons and is not written back to the file sorter.
         */
        private boolean initialSelection = true;
        private RadioGroup typeGroup;
        private RadioGroup resolutionGroup;
        private RadioButton mp3Button;
        private RadioButton m4aButton;
        private RadioButton p1080Button;
        private RadioButton p720Button;
        private RadioButton p480Button;
        private RadioButton p360Button;
        private RadioButton p240Button;
        private RadioButton p144Button;
        private View listView;
        private View emptyView;

        /**
         * Must run after rootView is inflated and detailsAdapter exists, because the one-time
         * layout listener writes detailsAdapter.collapsedHeight.
         */
        public QualitySelectionListener() {
            typeGroup = (RadioGroup) rootView.findViewById(R.id.a38);
            resolutionGroup = (RadioGroup) rootView.findViewById(R.id.oy);
            mp3Button = (RadioButton) rootView.findViewById(R.id.sb);
            m4aButton = (RadioButton) rootView.findViewById(R.id.sa);
            p1080Button = (RadioButton) rootView.findViewById(R.id.s3);
            p720Button = (RadioButton) rootView.findViewById(R.id.s8);
            p480Button = (RadioButton) rootView.findViewById(R.id.s7);
            p360Button = (RadioButton) rootView.findViewById(R.id.s6);
            p240Button = (RadioButton) rootView.findViewById(R.id.s5);
            p144Button = (RadioButton) rootView.findViewById(R.id.s4);
            typeGroup.setOnCheckedChangeListener(this);
            resolutionGroup.setOnCheckedChangeListener(this);
            listView = rootView.findViewById(R.id.lv);
            emptyView = rootView.findViewById(R.id.z9);

            // Runs once, after the first layout, when listView has a measured height.
            if (listView.getViewTreeObserver().isAlive()) {
                listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (getActivity() == null || rootView == null) {
                            return;
                        }
                        // Height is the list area's measured height minus a dimension resource.
                        // Row 0 is then rebound so it picks up the new value; if the list is empty
                        // there is no row to rebind.
                        detailsAdapter.collapsedHeight = listView.getMeasuredHeight()
                                - (int) getResources().getDimension(R.dimen.b);
                        if (detailsAdapter.getItemCount() > 0) {
                            detailsAdapter.notifyItemChanged(0);
                        }
                        // Mirrors the stored preferred type into the radio buttons. If this
                        // changes a button, it raises the first check-change event, which
                        // initialSelection keeps from being written back.
                        checkSelectedButton();
                        // Removes itself so the height is computed only once.
                        AppUtils.removeLayoutListener(listView, this);
                    }
                });
            }
        }

        /**
         * Maps a checked radio button id to a PreferredType on the file sorter. Any other id,
         * including -1 for a cleared group, changes nothing.
         */
        private void applyQuality(int radioButtonId) {
            switch (radioButtonId) {
                case R.id.s3:
                    host.getFileSorter().setPreferredType(PreferredType._1080p);
                    break;
                case R.id.s4:
                    host.getFileSorter().setPreferredType(PreferredType._144p);
                    break;
                case R.id.s5:
                    host.getFileSorter().setPreferredType(PreferredType._240p);
                    break;
                case R.id.s6:
                    host.getFileSorter().setPreferredType(PreferredType._360p);
                    break;
                case R.id.s7:
                    host.getFileSorter().setPreferredType(PreferredType._480p);
                    break;
                case R.id.s8:
                    host.getFileSorter().setPreferredType(PreferredType._720p);
                    break;
                case R.id.sa:
                    host.getFileSorter().setPreferredType(PreferredType.m4a);
                    break;
                case R.id.sb:
                    host.getFileSorter().setPreferredType(PreferredType.mp3);
                    break;
            }
        }

        /**
         * Radio buttons that are already checked are left alone. This avoids raising check-change
         * events, and writes to the file sorter, when nothing differs.
         */
        private void checkSelectedButton() {
            switch (host.getFileSorter().getPreferredType()) {
                case _1080p:
                    if (!p1080Button.isChecked()) {
                        p1080Button.setChecked(true);
                    }
                    break;
                case _720p:
                    if (!p720Button.isChecked()) {
                        p720Button.setChecked(true);
                    }
                    break;
                case _480p:
                    if (!p480Button.isChecked()) {
                        p480Button.setChecked(true);
                    }
                    break;
                case _360p:
                    if (!p360Button.isChecked()) {
                        p360Button.setChecked(true);
                    }
                    break;
                case _240p:
                    if (!p240Button.isChecked()) {
                        p240Button.setChecked(true);
                    }
                    break;
                case _144p:
                    if (!p144Button.isChecked()) {
                        p144Button.setChecked(true);
                    }
                    break;
                case m4a:
                    if (!m4aButton.isChecked()) {
                        m4aButton.setChecked(true);
                    }
                    break;
                case mp3:
                    if (!mp3Button.isChecked()) {
                        mp3Button.setChecked(true);
                    }
                    break;
            }
        }

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int selectedId) {
            // The two groups act as one choice: checking a button in one group clears the other.
            // The listener is removed during clearCheck so the clear does not re-enter this method
            // with id -1.
            switch (radioGroup.getId()) {
                case R.id.a38:
                    resolutionGroup.setOnCheckedChangeListener(null);
                    resolutionGroup.clearCheck();
                    resolutionGroup.setOnCheckedChangeListener(this);
                    break;
                case R.id.oy:
                    typeGroup.setOnCheckedChangeListener(null);
                    typeGroup.clearCheck();
                    typeGroup.setOnCheckedChangeListener(this);
                    break;
            }
            // Every event after the first is applied. The flag is cleared even when the first
            // event is skipped.
            if (!initialSelection) {
                applyQuality(selectedId);
            }
            initialSelection = false;
        }
    }

    // -------------------------------------------------------------------------
    // Hint auto-hide timer
    // -------------------------------------------------------------------------

    private class HideHintTask implements Runnable {
        /**
         * A cancelled task stays posted on rootView. When it runs, this flag turns it into a
         * no-op, so only the latest auto-hide fires.
         */
        private boolean cancelled;

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            try {
                // Skips hiding if the fragment has lost its activity or view in the 3 seconds
                // since it was posted. Any exception from the view work is dropped.
                if (!cancelled && getActivity() != null && rootView != null) {
                    setHintVisible(false, true);
                }
            } catch (Exception ignored) {
            }
        }
    }

    private DownloadListAdapter.ItemActionListener itemListener =
            new DownloadListAdapter.ItemActionListener() {
        @Override
        public void onItemChanged(PreferredDownload item, int index) {
            // Clearing suppressUpdate first means the update this write produces does not re-copy
            // the list that the adapter already shows.
            suppressUpdate = false;
            host.getFileSorter().setItem(item, index, true);
        }

        // Shows the hint bar with an undo action. The action is bound to this item and index, so a
        // tap puts the item back where it was.
        @Override
        public void onItemRestored(PreferredDownload item, int index) {
            // Show an undo hint for the removed item
            TextView titleText = (TextView) selectionPanel.findViewById(R.id.a0f);
            TextView actionText = (TextView) selectionPanel.findViewById(R.id.ed);
            titleText.setText(R.string.r1);
            actionText.setText(R.string.t3);
            selectionPanel.findViewById(R.id.ed).setOnClickListener(
                    new ItemClickListener(item, index));
            setHintVisible(true, true);
        }

        @Override
        public void onItemSelected(Media item) {
            // Minimizes the panel before handing the chosen media to the host as a new presenter
            // state.
            panelController.draggableView.minimize();
            host.setPresenter(new ViewState(item, "selection_detail"));
        }
    };

    /**
     * Reads one dimension from the activity theme, with -1 as the fallback. The result sets the
     * badge size in layoutCircle and the scale math in PanelController, so it must be read before
     * PanelController is built.
     */
    private void loadActionBarHeight() {
        int[] attrs = new int[]{R.attr.d};
        TypedArray ta = getActivity().obtainStyledAttributes(
                new TypedValue().data, attrs);
        int lineHeight = ta.getDimensionPixelSize(0, -1);
        ta.recycle();
        actionBarHeight = lineHeight;
    }

    // -------------------------------------------------------------------------
    // Drag / collapse panel
    // -------------------------------------------------------------------------

    private void dismissPanel() {
        // Does nothing once the fragment is detached, hidden or has no view. This keeps late
        // clicks or dialog callbacks from touching the host.
        if (getActivity() == null || rootView == null || !isVisible() || !isAdded()) {
            return;
        }
        host.showResult(false, true, "Fragment_Details_Selection_New");
        if (!panelDismissed) {
            // Fades the whole fragment out over 200 ms. Only when the fade ends does it remove the
            // selection from the file sorter, clear the items, remove this fragment and reopen
            // settings.
            rootView.animate()
                    .alpha(0.0f)
                    .setDuration(200L)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            super.onAnimationEnd(animator);
                            if (getActivity() == null) return;
                            host.getFileSorter().removeSelectionById("Fragment_Details_Selection_New");
                            host.getFileSorter().clearItems();
                            removeSelectionFragment();
                            host.showResult(false, true, "Fragment_Details_Selection_New");
                            host.openSettings();
                        }
                    })
                    .start();
            // Set right away, not at the end of the fade, so a repeated call during the fade does
            // not start a second one.
            panelDismissed = true;
            host.hideProgress();
        }
    }

    /**
     * Looks the fragment up by its tag in the parent's child fragment manager, so it does nothing
     * when there is no parent or no fragment with that tag. Exceptions from the commit, such as
     * committing after state is saved, are dropped.
     */
    private void removeSelectionFragment() {
        try {
            if (getParentFragment() != null) {
                Fragment fragment = getParentFragment().getChildFragmentManager()
                        .findFragmentByTag("Fragment_Details_Selection_New");
                if (fragment != null) {
                    getParentFragment().getChildFragmentManager().beginTransaction()
                            .remove(fragment)
                            .commit();
                }
            }
        } catch (Exception ignored) {
        }
    }

    // -------------------------------------------------------------------------
    // Confirmation dialog
    // -------------------------------------------------------------------------

    private void showConfirmDialog() {
        // Hides the hint bar at once so it cannot sit over the dialog or auto-hide during it.
        setHintVisible(false, false);
        new InputDialog.DialogBuilder(requireActivity())
                .title(R.string.bd)
                .content(R.string.ch)
                .positiveText(R.string.d0)
                .negativeText(R.string.cg)
                .onPositive(this::onDialogConfirmed)
                .build()
                .show();
    }

    /**
     * With animate, a show makes the bar VISIBLE before fading it in, and a hide fades it out with
     * a HideOnAnimationEnd listener. A show sets the listener to null so a hide listener from an
     * earlier fade on the same animator is not left attached. Without animate, alpha and
     * visibility are set directly. Any pending auto-hide is cancelled, and each show posts a new
     * one 3 seconds later. Exceptions are dropped.
     */
    private void setHintVisible(final boolean visible, boolean animate) {
        try {
            if (getActivity() == null || rootView == null) return;

            if (animate) {
                if (visible) {
                    selectionPanel.setVisibility(View.VISIBLE);
                }
                selectionPanel.animate()
                        .alpha(visible ? 1.0f : 0.0f)
                        .setDuration(200L)
                        .setListener(visible ? null : new HideOnAnimationEnd(selectionPanel))
                        .start();
            } else {
                selectionPanel.setAlpha(visible ? 1.0f : 0.0f);
                selectionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
            }

            if (hideHintTask != null) {
                hideHintTask.cancel();
                hideHintTask = null;
            }
            if (visible) {
                hideHintTask = new HideHintTask();
                rootView.postDelayed(hideHintTask, 3000L);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * -1 means no row is highlighted. The full rebind happens only when a row was highlighted.
     */
    private void clearSelectedIndex() {
        if (detailsAdapter.selectedPosition != -1) {
            detailsAdapter.selectedPosition = -1;
            detailsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the task selection dialog with the file sorter's current items. When items are added,
     * the selections are saved, the working items are cleared and the host is enabled again.
     */
    private void applySelection() {
        ObjectListener selectionCallback = new ObjectListener() {
            @Override
            public void onAdded(Object result) {
                if (getActivity() == null || rootView == null) return;
                host.getFileSorter().saveSelections();
                host.getFileSorter().clearItems();
                host.setEnabled(true);
            }

            @Override
            public void onRemoved(Object result) {
            }
        };

        new TaskSelectionDialog().show(host.getFileSorter().getItems(), (AppCompatActivity) getActivity(), selectionCallback);
    }

    /**
     * Saves the selections only while the fragment still has its activity and view, but always
     * goes on to dismissPanel, which does its own checks.
     */
    private void onDialogConfirmed(InputDialog dialog, DialogAction which) {
        if (getActivity() != null && rootView != null) {
            host.getFileSorter().saveSelections();
        }
        dismissPanel();
    }

    /**
     * Uses an empty arguments bundle; no arguments are read anywhere in this class.
     */
    public static DetailsFragment newInstance() {
        DetailsFragment fragment = new DetailsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Debounce: each call cancels the previous task and posts a new one. For example, updates at 0
     * ms, 400 ms and 900 ms persist state once, at 1900 ms.
     */
    private void scheduleHide() {
        if (pendingRefreshTask != null) {
            pendingRefreshTask.cancel();
        }
        pendingRefreshTask = new DelayedRefreshTask();
        rootView.postDelayed(pendingRefreshTask, 1000L);
    }

    // -------------------------------------------------------------------------
    // Panel drag controller
    // -------------------------------------------------------------------------

    private class PanelController extends BaseAnimator implements View.OnClickListener {
        /**
         * Current badge scale, from 1 when progress is 0 down to circleScale once progress reaches
         * 0.5.
         */
        float dragScale;
        private ArgbEvaluator colorEvaluator = new ArgbEvaluator();
        private int colorStart;
        private int colorEnd;
        /**
         * Badge diameter divided into actionBarHeight, which is the scale at which the circle
         * shrinks to that size.
         */
        private float circleScale;
        private float circleDiameter;
        private DraggableView draggableView;
        private TextView countText;
        private TextView titleText;
        private View hintIcon;
        private TextView actionText;
        private View gradientView;
        View backgroundView;
        private View selectionList;
        private View resultsView;
        private BorderCircleView circleView;
        private TopViewSlider slideHelper;

        /**
         * Must run after actionBarHeight is loaded, because slideHelper and layoutCircle both use
         * it. slideHelper is built before layoutCircle because layoutCircle reads its right
         * margin.
         */
        public PanelController() {
            colorStart = ThemeUtils.primaryColor(getActivity());
            colorEnd = ThemeUtils.accentColor(getActivity());
            draggableView = (DraggableView) rootView.findViewById(R.id.iq);
            draggableView.setImportantCallback(this);
            draggableView.getViewDragHelper().abort();
            slideHelper = new TopViewSlider(host, draggableView, rootView.findViewById(R.id.hr)) {
                @Override
                public void onMarginChanged(int margin) {
                    // The list follows margin changes only at drag offset exactly 1.0. At other
                    // offsets applyProgress sets the list position instead.
                    if (draggableView.getVerticalDragOffset() == 1.0f) {
                        selectionList.setTranslationY(resultsView.getMeasuredHeight() - margin);
                        gradientView.setTranslationY(selectionList.getTranslationY());
                    }
                }
            };

            draggableView.setYTopViewScaleFactor(10000.0f);
            draggableView.setClickToMinimizeEnabled(true);
            draggableView.setClickToMaximizeEnabled(true);

            // Horizontal scale factor: screen width divided by screen width minus actionBarHeight.
            // It also scales the right-margin dimension.
            float xScale = AppUtils.DisplayUtils.getScreenWidth(getActivity())
                    / (AppUtils.DisplayUtils.getScreenWidth(getActivity()) - actionBarHeight);
            draggableView.setXTopViewScaleFactor(xScale);
            draggableView.setTopViewMarginRight(
                    (int) (getResources().getDimension(R.dimen.c1) * xScale));
            draggableView.applyScaleAndPosition();

            resultsView = rootView.findViewById(R.id.b7);
            selectionList = rootView.findViewById(R.id.b8);
            titleText = (TextView) rootView.findViewById(R.id.a1b);
            countText = (TextView) rootView.findViewById(R.id.ec);
            hintIcon = rootView.findViewById(R.id.qc);
            hintIcon.setVisibility(View.GONE);
            hintIcon.setAlpha(0.0f);
            titleText.setVisibility(View.GONE);
            titleText.setAlpha(0.0f);
            gradientView = rootView.findViewById(R.id.qd);
            gradientView.setVisibility(View.VISIBLE);
            gradientView.setAlpha(1.0f);
            backgroundView = rootView.findViewById(R.id.a1s);
            circleView = (BorderCircleView) rootView.findViewById(R.id.f7);

            // Sets the badge circle size from the current margins before the first layout.
            layoutCircle();
            draggableView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (getActivity() == null || rootView == null) {
                                return;
                            }
                            // On the first layout the panel snaps to its minimized state, and
                            // setScale(1) applies the full-progress look.
                            draggableView.minimizeAtOnce();
                            setScale(1.0f);
                            countText.setVisibility(View.VISIBLE);
                            gradientView.setVisibility(View.VISIBLE);
                            AppUtils.removeLayoutListener(draggableView, this);

                            // The current scales are saved, the views are set to 0, and then they
                            // animate back to the saved scales, so the badge pops in.
                            float savedLabelScale = countText.getScaleX();
                            float savedPanelScale = circleView.getScaleX();
                            float savedGradientScale = gradientView.getScaleX();
                            countText.setScaleY(0.0f);
                            countText.setScaleX(0.0f);
                            circleView.setScaleY(0.0f);
                            circleView.setScaleX(0.0f);
                            gradientView.setScaleY(0.0f);
                            gradientView.setScaleX(0.0f);

                            countText.animate()
                                    .scaleX(savedLabelScale)
                                    .scaleY(savedLabelScale)
                                    .setDuration(220L)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animator) {
                                            try {
                                                // Once the pop-in ends, the maximized-state tooltip
                                                // is shown, at most once while presenter is null.
                                                // Errors from showing it are dropped.
                                                if (getActivity() != null && presenter == null) {
                                                    presenter = host.getNavigator().showMaximizedTooltip(
                                                            (ViewGroup) rootView, gradientView);
                                                }
                                            } catch (Exception ignored) {
                                            }
                                        }
                                    })
                                    .start();
                            circleView.animate()
                                    .scaleX(savedPanelScale)
                                    .scaleY(savedPanelScale)
                                    .setDuration(200L)
                                    .start();
                            gradientView.animate()
                                    .scaleX(savedGradientScale)
                                    .scaleY(savedGradientScale)
                                    .setDuration(200L)
                                    .start();
                            updateCounter();
                        }
                    });
        }

        /**
         * Keeps visibility in step with alpha: GONE when fully transparent, VISIBLE again as soon
         * as alpha is above 0. The GONE check runs first, so a view that is VISIBLE at alpha 0
         * ends up GONE.
         */
        private void updateVisibility(View view) {
            if (view.getAlpha() == 0.0f && view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            }
            if (view.getAlpha() != 0.0f && view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Runs only while the panel is minimized. The view's tag holds the last text that was
         * animated, so the pop (scale 2 to 1 and fade in over 400 ms) plays only when the count
         * text has changed.
         */
        private void animateTagText() {
            if (!draggableView.isMinimized()) {
                return;
            }
            boolean changed = countText.getTag() == null
                    || !countText.getTag().equals(countText.getText());
            if (changed) {
                countText.setTag(countText.getText());
                countText.animate().cancel();
                countText.setScaleX(2.0f);
                countText.setScaleY(2.0f);
                countText.setAlpha(0.0f);
                countText.animate()
                        .alpha(1.0f)
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(400L)
                        .setListener(null)
                        .setInterpolator(new DecelerateInterpolator(1.4f))
                        .start();
            }
        }

        /**
         * Row 0 is not a selectedItems entry, as the position + 1 in ItemClickListener shows. So
         * when the list starts at 0 and has at least two rows, the tooltip goes on row 1. Errors
         * are sent to CrashReporter.
         */
        private void highlightCurrentItem() {
            try {
                int position = layoutManager.findFirstVisibleItemPosition();
                if (position == 0 && detailsAdapter.getItemCount() >= 2) {
                    position = 1;
                }
                View card = layoutManager.findViewByPosition(position);
                if (card != null) {
                    host.getNavigator().showSelectionsTooltip(card);
                }
            } catch (Exception e) {
                CrashReporter.reportError(e);
            }
        }

        /**
         * Slides resultsView down by its own height times offset and fades it out quickly: alpha
         * is 1 - 17 × offset, so it is fully clear once offset passes about 0.059. For example,
         * offset 0.03 gives alpha 0.49.
         */
        private void positionCircle(float offset) {
            resultsView.setTranslationY(resultsView.getMeasuredHeight() * offset);
            resultsView.setAlpha(Math.max(0.0f, 1.0f - offset * 17.0f));
        }

        /**
         * The circle's radius is the distance from a centre hypY along x to a point hypX away on
         * the other axis. With actionBarHeight 56, screen width 1080 and right margin 40: hypX =
         * 28, hypY = 1012, diameter ≈ 2024.8, and circleScale ≈ 56 / 2024.8 ≈ 0.028. translationX
         * puts the centre at x = hypY.
         */
        private void layoutCircle() {
            float hypX = (float) actionBarHeight * 0.5f;
            float hypY = AppUtils.DisplayUtils.getScreenWidth(getActivity())
                    - (slideHelper.getMarginRight() + hypX);
            circleDiameter = (float) (2.0 * Math.sqrt(hypX * hypX + hypY * hypY));
            circleView.getLayoutParams().width = (int) circleDiameter;
            circleView.getLayoutParams().height = (int) circleDiameter;
            circleView.setLayoutParams(circleView.getLayoutParams());
            circleView.setBackgroundColor(colorEnd);
            circleView.setBorderWidth(0);
            circleView.setTranslationX(hypY - circleDiameter * 0.5f);
            circleScale = (float) actionBarHeight / circleDiameter;
        }

        /**
         * All stages are driven by progress from 0 to 1. The circle scale reaches circleScale by
         * 0.5, for example 0.55 at progress 0.25 when circleScale is 0.1. The title and icon are
         * gone by 0.05. The count fades in between 0.2 and 0.5, and the gradient between 0.5 and
         * 1. The list slides down by resultsView height minus the bottom margin, scaled by
         * progress.
         */
        private void applyProgress(float progress) {
            dragScale = 1.0f - (1.0f - circleScale) * Math.min(1.0f, progress * 2.0f);
            circleView.setScaleX(dragScale);
            circleView.setScaleY(dragScale);

            titleText.setAlpha(1.0f - Math.min(1.0f, 20.0f * progress));
            hintIcon.setAlpha(titleText.getAlpha());

            countText.setAlpha(Math.max(0.0f, Math.min(1.0f, (progress - 0.2f) * 3.33f)));
            gradientView.setAlpha(Math.max(0.0f, Math.min(1.0f, (progress - 0.5f) * 2.0f)));

            selectionList.setTranslationY(
                    (resultsView.getMeasuredHeight()
                            - slideHelper.getMarginBottom()) * progress);
            gradientView.setTranslationY(selectionList.getTranslationY());
        }

        @Override
        public void setProgress(float progress) {
        }

        /**
         * The badge colour is blended from primary at 0 to accent at 1. updateVisibility runs
         * after the alpha changes so that fully faded views become GONE.
         */
        @Override
        public void setScale(float progress) {
            // The host adapter is updated only when the large media detail screen is not present,
            // and it receives the inverse fraction.
            if (!host.containsName("FragmentMediaDetailLarge")) {
                host.getAdapter().updateFraction(1.0f - progress);
            }
            circleView.setBackgroundColor(
                    (Integer) colorEvaluator.evaluate(progress, colorStart, colorEnd));
            applyProgress(progress);
            positionCircle(progress);
            updateVisibility(titleText);
            updateVisibility(countText);
            updateVisibility(hintIcon);
            updateVisibility(gradientView);
            updateVisibility(resultsView);
        }

        /**
         * Resets to the list look: themed list background, host bar colour, hint hidden, highlight
         * cleared, badge shown, background cleared. Any tooltip is dismissed immediately and
         * forgotten, so the pop-in path may show a new one.
         */
        @Override
        public void onStart() {
            recyclerView.setBackgroundColor(
                    ThemeUtils.resolveColor(getActivity(), R.attr.e6)
            );
            if (!host.containsName("FragmentMediaDetailLarge")) {
                host.getAdapter().setColor(ThemeUtils.barColor(requireActivity()));
            }
            setHintVisible(false, false);
            clearSelectedIndex();
            host.showResult(false, true, "Fragment_Details_Selection_New");
            circleView.setVisibility(View.VISIBLE);
            AppUtils.setBackgroundKeepPadding(backgroundView, null);
            if (presenter != null) {
                presenter.dismissNow();
            }
            presenter = null;
        }

        /**
         * The root view gets a TouchConsumer listener, the badge is hidden, a solid background is
         * set, and the results are shown. The current row is highlighted and the
         * "fragment_selections_maximized" task is recorded as done.
         */
        @Override
        public void onEnd() {
            if (!host.containsName("FragmentMediaDetailLarge")) {
                host.getAdapter().unlock(false);
            }
            rootView.setOnTouchListener(new TouchConsumer());
            host.showMessage(true, "Fragment_Details_Selection_New");
            circleView.setVisibility(View.GONE);
            backgroundView.setBackgroundColor(colorStart);
            resultsView.setVisibility(View.VISIBLE);
            highlightCurrentItem();
            AppPreferences.setTaskDone("fragment_selections_maximized", true);
            host.openSettings();
        }

        /**
         * Removes the touch listener set in onEnd, hides the results again and unlocks the host
         * adapter with true where onEnd passes false.
         */
        @Override
        public void onCancel() {
            if (!host.containsName("FragmentMediaDetailLarge")) {
                host.getAdapter().unlock(true);
            }
            rootView.setOnTouchListener(null);
            resultsView.setVisibility(View.GONE);
            host.openSettings();
        }

        @Override
        public void onRepeat() {
            Logger2.log("Fragment_Details_Selection_New", "onDismissed");
        }

        @Override
        public void onReset() {
            if (presenter != null) {
                presenter.show();
            }
        }

        /**
         * Second way to close the panel: the badge parts shrink to 0, the selection is cleared
         * from the file sorter when the count animation ends, and the fragment is removed 320 ms
         * later, after the 200–220 ms animations finish. The panelDismissed guard makes repeated
         * calls no-ops.
         */
        public void animateDismiss() {
            if (panelDismissed) return;
            if (presenter != null) {
                presenter.dismiss();
            }
            presenter = null;

            countText.animate()
                    .scaleX(0.0f)
                    .scaleY(0.0f)
                    .setDuration(220L)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            super.onAnimationEnd(animator);
                            // The activity may have gone during the 220 ms animation. In that case
                            // the file sorter is left untouched.
                            if (getActivity() != null) {
                                host.getFileSorter().removeSelectionById("Fragment_Details_Selection_New");
                                host.getFileSorter().clearItems();
                            }
                        }
                    })
                    .start();
            circleView.animate()
                    .scaleX(0.0f)
                    .scaleY(0.0f)
                    .setDuration(200L)
                    .start();
            gradientView.animate()
                    .scaleX(0.0f)
                    .scaleY(0.0f)
                    .setDuration(200L)
                    .start();

            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeSelectionFragment();
                    host.openSettings();
                }
            }, 320L);

            panelDismissed = true;
            host.hideProgress();
        }

        /**
         * The count badge is empty for 0 items and shows the number otherwise. The title uses one
         * string for 0 or 1 items and another for more, for example "3" and "3 " plus the plural
         * label.
         */
        public void updateCounter() {
            String countValue = String.format("%s",
                    selectedItems.size() == 0 ? "" : Integer.valueOf(selectedItems.size()));
            countText.setText(countValue);
            String fromLabel = getString(selectedItems.size() <= 1 ? R.string.tw : R.string.tz);
            titleText.setText(String.format("%d %s", selectedItems.size(), fromLabel));
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            }
        }
    }

    // -------------------------------------------------------------------------
    // Undo click -> restore item
    // -------------------------------------------------------------------------

    private class ItemClickListener implements View.OnClickListener {
        /**
         * Removed item and its former index in selectedItems, captured when the undo hint is
         * shown.
         */
        PreferredDownload item;
        int position;

        public ItemClickListener(PreferredDownload item, int position) {
            this.item = item;
            this.position = position;
        }

        /**
         * Undo: the item is put back at its old index in both the file sorter and selectedItems.
         * position must be at most selectedItems.size(). suppressUpdate is cleared so the
         * resulting update is not re-applied. The adapter is notified at position + 1 because row
         * 0 comes before the items.
         */
        @Override
        public void onClick(View view) {
            setHintVisible(false, true);
            clearSelectedIndex();
            suppressUpdate = false;
            host.getFileSorter().insertItem(item, position, true);
            selectedItems.add(position, item);
            detailsAdapter.notifyItemInserted(position + 1);
        }
    }

    // -------------------------------------------------------------------------
    // Delayed refresh task
    // -------------------------------------------------------------------------

    private class DelayedRefreshTask implements Runnable {
        /**
         * As with HideHintTask, cancelling only sets this flag; the posted runnable still runs but
         * returns at once.
         */
        private boolean cancelled;

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            if (getActivity() == null || rootView == null || cancelled) {
                return;
            }
            // Persists the file sorter's state once the debounce delay has passed, provided the
            // fragment still has its activity and view.
            host.getFileSorter().persistState();
        }
    }

    // -------------------------------------------------------------------------
    // Fragment lifecycle
    // -------------------------------------------------------------------------

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement MainView; otherwise this cast throws
        // ClassCastException.
        host = (MainView) context;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Created here so that animateDismiss can post to the main thread even when its call comes
        // from a view callback.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // The theme value is read before initViews because PanelController uses it when it is
        // built.
        rootView = inflater.inflate(R.layout.cr, container, false);
        loadActionBarHeight();
        initViews();
        return rootView;
    }

    private void initViews() {
        selectionPanel = rootView.findViewById(R.id.a2t);
        // The hint bar starts hidden, with no animation and no auto-hide posted.
        setHintVisible(false, false);

        // A new list is created here and must not be replaced after the adapter below takes it,
        // because dataListener refills this same instance.
        selectedItems = new ArrayList<>();
        selectedItems.addAll(host.getFileSorter().getItems());
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.p0);
        rootLayout.setLayoutParams(rootLayout.getLayoutParams());
        rootLayout.setOnTouchListener(new TouchConsumer());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.uz);
        ViewUtils.applyTheme(recyclerView);
        recyclerView.addOnScrollListener(scrollListener);

        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        itemTouchHelper = new RecyclerViewTouchActionGuardManager();
        // While item animations run, the touch guard intercepts vertical scrolling so swipe and
        // dismiss animations are not interrupted.
        itemTouchHelper.setInterceptVerticalScrollingWhileAnimationRunning(true);
        itemTouchHelper.setEnabled(true);
        listAdapter = new RecyclerViewSwipeManager();
        detailsAdapter = new DownloadListAdapter(requireActivity(), selectedItems, host, itemListener);
        adapter = listAdapter.createWrappedAdapter(detailsAdapter);

        SimpleItemAnimator itemAnimator = new SwipeDismissItemAnimator();
        // With change animations off, notifyItemChanged rebinds a row in place, such as row 0
        // after its height is set, instead of cross-fading it.
        itemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(itemAnimator);
        // The touch guard is attached before the swipe manager, after the adapter and animator are
        // set.
        itemTouchHelper.attachRecyclerView(recyclerView);
        listAdapter.attachRecyclerView(recyclerView);

        rootView.findViewById(R.id.i7).setOnClickListener(this);
        rootView.findViewById(R.id.fa).setOnClickListener(this);
        // PanelController is built before QualitySelectionListener, and both after detailsAdapter,
        // because each uses what came before it.
        panelController = new PanelController();
        qualityController = new QualitySelectionListener();
    }

    @Override
    public void onDetach() {
        // Mirrors onCancel's unlock before host is released. Every later callback must check
        // getActivity() before it uses host.
        if (!host.containsName("FragmentMediaDetailLarge")) {
            host.getAdapter().unlock(true);
        }
        host.hideProgress();
        host = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        bindViews(view);
    }

    // -------------------------------------------------------------------------
    // Theming
    // -------------------------------------------------------------------------

    private void bindViews(View rootView) {
        FragmentActivity activity = requireActivity();
        int primary = ThemeUtils.primaryColor(activity);
        int accent = ThemeUtils.accentColor(activity);
        boolean accentIsDark = !ColorUtils.isLight(accent);
        boolean primaryIsDark = !ColorUtils.isLight(primary);
        boolean activeIsDark = ThemeUtils.isDarkTheme(activity);

        int primaryFg = TextColors.getTextColor(activity, !primaryIsDark);
        ((TextView) rootView.findViewById(R.id.a1b)).setTextColor(primaryFg);
        TintUtils.setTint(
                (ImageView) rootView.findViewById(R.id.qc), primaryFg
        );

        // Colour the radio buttons
        int[] radioButtons = new int[]{
                R.id.sa, R.id.sb, R.id.s3, R.id.s8, R.id.s7, R.id.s6, R.id.s5, R.id.s4
        };
        for (int buttonId : radioButtons) {
            TintUtils.setRadioTint(
                    (RadioButton) rootView.findViewById(buttonId), accent, activeIsDark
            );
        }

        ((TextView) rootView.findViewById(R.id.f_)).setTextColor(accent);
        TintUtils.setTint(
                (ImageView) rootView.findViewById(R.id.fj), accent
        );

        ((TextView) rootView.findViewById(R.id.i7)).setTextColor(accent);
        ((TextView) rootView.findViewById(R.id.ec)).setTextColor(
                TextColors.getTextColor(activity, !accentIsDark)
        );

        // Hint bar
        ((TextView) rootView.findViewById(R.id.a2t).findViewById(R.id.ed))
                .setTextColor(-13515786);
        rootView.findViewById(R.id.a2t).setBackgroundColor(
                getResources().getColor(activeIsDark ? R.color.h5 : R.color.h3)
        );
    }

    // -------------------------------------------------------------------------
    // Public API
    // -------------------------------------------------------------------------

    public boolean isPanelCollapsed() {
        // True only when the vertical drag offset is exactly 0.
        return panelController.draggableView.getVerticalDragOffset() == 0.0f;
    }

    public boolean isPanelDismissed() {
        return panelDismissed;
    }

    public void collapsePanel() {
        panelController.draggableView.minimize();
    }

    /**
     * Minimizes only at drag offset 0 and reports whether it did. Callers get false and nothing
     * happens at any other offset.
     */
    public boolean tryCollapsePanel() {
        if (panelController.draggableView.getVerticalDragOffset() != 0.0f) {
            return false;
        }
        panelController.draggableView.minimize();
        return true;
    }

    /**
     * Animates the slide helper's margin with the host theme colour, unless a dismissal has
     * already started.
     */
    public void showHintIfNeeded() {
        if (!isPanelDismissed()) {
            panelController.slideHelper.animateMarginTo(
                    host.getThemeColor(), true
            );
        }
    }

    /**
     * At drag offset 0 the whole fragment fades out; at any other offset the badge shrinks away.
     * Both paths end by removing this fragment.
     */
    public void togglePanel() {
        if (panelController.draggableView.getVerticalDragOffset() == 0.0f) {
            dismissPanel();
        } else {
            panelController.animateDismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the two buttons registered in initViews do anything; other ids return without
        // effect.
        switch (view.getId()) {
            default:
                return;
            case R.id.fa:
                showConfirmDialog();
                break;
            case R.id.i7:
                applySelection();
                break;
        }
    }

    @Override
    public void onPause() {
        // Cancels the pending persist so no state is written after pause. The next accepted update
        // schedules a new one.
        if (pendingRefreshTask != null) {
            pendingRefreshTask.cancel();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        host.hideProgress();
    }
}
