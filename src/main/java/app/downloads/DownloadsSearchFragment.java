/*
 * A search screen over download tasks that filters them by typed text and by up to three state
 * filters. Each onResume builds a new TaskListLoader seeded with the list given to newInstance,
 * starts it and subscribes to EventDispatcher. When loading ends, onDataUpdated rebuilds the
 * results and removes the loading view and dim overlay. reloadResults copies the loaded tasks,
 * merges TaskManager's buffered items, then runs TaskFilter with the query and FilterPanel's
 * selected ids, while single task events add or remove one row without a full rebuild.
 * SearchInputBase owns the text field, clear button and dim overlay, and FilterPanel owns the chip
 * rows and panel animation and reports back through PanelListener.
 */
package app.downloads;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.adapter5.AnimationInterpolators;
import app.adapter5.SearchClearWatcher;
import app.captions.HideOnAnimationEnd;
import app.captions.TouchConsumer;
import app.download.page.DownloadsPage;
import app.download.page.LoadingStatusView;
import app.download.page.TaskFilter;
import app.download.tasks.TaskListLoader;
import app.download.task.DownloadTaskUtils;
import app.download.task.RubbitTask;
import app.main.contract.MainView;
import app.taskmanager.EventDispatcher;
import app.taskmanager.MediaItemGroups;
import app.taskmanager.TagCallback;
import app.taskmanager.TaskManager;

import theming.ThemeUtils;

import app.util2.AppUtils.DisplayUtils;

import theming.ColorUtils;
import theming.TextColors;
import theming.TintUtils;
import app.util2.AppUtils;

public class DownloadsSearchFragment extends Fragment {
    /**
     * Null until the first onResume and replaced on every resume; the event callbacks and
     * reloadResults check isLoaded before reading it, so nothing happens until the current loader
     * finishes.
     */
    private TaskListLoader downloadList;
    private DownloadsPage resultsView;
    private LoadingStatusView searchHeader;
    private SearchInputBase searchInput;
    private FilterPanel filterPanel;
    private MainView host;
    /**
     * Handed only to the loader built in the next onResume and then cleared, so every later resume
     * starts a loader with null.
     */
    private List<RubbitTask> pendingItems;
    /**
     * Registered in onResume and removed in onPause, so task events reach this fragment only while
     * it is resumed; its label matches the key used for the toolbar target.
     */
    private TagCallback downloadListener = new TagCallback() {
        @Override
        public String getLabel() {
            return "FragmentDownloadsSearch";
        }

        @Override
        public void onBegin() {
        }

        // Inserts the task when it passes TaskFilter with the current query and selected ids, and
        // removes it otherwise, so a task whose data no longer matches drops out of the list.
        private void dispatchItem(RubbitTask task) {
            if (TaskFilter.getInstance().matchesTask(task, DownloadsSearchFragment.this.searchInput.getQuery(), false, DownloadsSearchFragment.this.filterPanel.getSelectedIds())) {
                DownloadsSearchFragment.this.resultsView.insertItems(task);
            } else {
                DownloadsSearchFragment.this.resultsView.removeItems(task);
            }
        }

        @Override
        public void onAddAll(RubbitTask... items) {
            // Events that arrive before the loader has loaded are ignored; otherwise the loader's
            // list is updated first, so a later reloadResults sees the new state too.
            if (DownloadsSearchFragment.this.downloadList.isLoaded()) {
                DownloadsSearchFragment.this.downloadList.addOrUpdateTasks(items);
                if (items != null) {
                    for (RubbitTask task : items) {
                        // Active, complete and interrupted tasks map to filter ids 1, 2 and 3, and
                        // such a task reaches the query check only when its id is selected or
                        // nothing is selected. For example, with only id 2 selected an active task
                        // is removed even if its name matches, while tasks in any other state
                        // always go to dispatchItem.
                        if (DownloadTaskUtils.getInstance().isActiveState(task.getDetailedState())) {
                            if (DownloadsSearchFragment.this.filterPanel.hasFilter(1) || DownloadsSearchFragment.this.filterPanel.isNoneSelected()) {
                                dispatchItem(task);
                            } else {
                                DownloadsSearchFragment.this.resultsView.removeItems(task);
                            }
                        } else if (DownloadTaskUtils.getInstance().isCompleteState(task.getDetailedState())) {
                            if (DownloadsSearchFragment.this.filterPanel.hasFilter(2) || DownloadsSearchFragment.this.filterPanel.isNoneSelected()) {
                                dispatchItem(task);
                            } else {
                                DownloadsSearchFragment.this.resultsView.removeItems(task);
                            }
                        } else if (DownloadTaskUtils.getInstance().isInterruptedState(task.getDetailedState())) {
                            if (DownloadsSearchFragment.this.filterPanel.hasFilter(3) || DownloadsSearchFragment.this.filterPanel.isNoneSelected()) {
                                dispatchItem(task);
                            } else {
                                DownloadsSearchFragment.this.resultsView.removeItems(task);
                            }
                        } else {
                            dispatchItem(task);
                        }
                    }
                }
                // The hint depends on the adapter's item count, so it is recomputed after the rows
                // change.
                DownloadsSearchFragment.this.updateHint(DownloadsSearchFragment.this.searchInput.getQuery());
            }
        }

        @Override
        public void onReplace(RubbitTask originalTemplate, RubbitTask newTask) {
            // A replace is a remove followed by an add, so the old row disappears even when the
            // new task is then filtered out.
            onRemoveAll(originalTemplate);
            onAddAll(newTask);
        }

        @Override
        public void onRemoveAll(RubbitTask... removedItems) {
            if (DownloadsSearchFragment.this.downloadList.isLoaded()) {
                // Removal needs no filter check; the tasks leave both the loader's list and the
                // visible results.
                DownloadsSearchFragment.this.downloadList.removeTasks(removedItems);
                DownloadsSearchFragment.this.resultsView.removeItems(removedItems);
                DownloadsSearchFragment.this.updateHint(DownloadsSearchFragment.this.searchInput.getQuery());
            }
        }

        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onEnd() {
        }
    };
    private TaskListLoader.TaskListListener taskListener = new TaskListLoader.TaskListListener() {
        @Override
        public void onLoadFailed() {
            // On failure a message is shown and the dim overlay stays up, so the search field
            // remains covered.
            DownloadsSearchFragment.this.searchHeader.showMessage(DownloadsSearchFragment.this.getString(R.string.gg));
            DownloadsSearchFragment.this.searchInput.showOverlay();
        }

        @Override
        public void onTasksLoaded(List<RubbitTask> list) {
            // The delivered list is not used here; onDataUpdated reads the tasks back from
            // downloadList.
            DownloadsSearchFragment.this.onDataUpdated();
        }
    };

    /**
     * Holds the selected filter ids and draws two chip rows: the type row shows an entry chip plus
     * one removable chip per selected id, and the status row inside panelView shows three toggles.
     * Every selection change rebuilds both rows and then calls onFilterChanged.
     */
    private static class FilterPanel {
        private int accentColor;
        private View panelView;
        private int normalColor;
        private PanelListener listener;
        private LayoutInflater inflater;
        private ViewGroup typeChipGroup;
        private ViewGroup statusChipGroup;
        /**
         * Keeps insertion order, which getSelectedIds reports; ChipClickListener adds an id only
         * when it is absent.
         */
        private List<Integer> selectedFilters = new ArrayList();
        private int selectedColor;

        public interface PanelListener {
            void onFilterChanged();

            void onPanelVisibilityChanged(boolean visible);
        }

        /**
         * The text colour of selected chips is resolved from the contrast of the theme colour, so
         * filled chips stay readable.
         */
        public FilterPanel(View anchorView, PanelListener callback) {
            this.listener = callback;
            this.normalColor = ThemeUtils.getThemeColor(anchorView.getContext());
            this.selectedColor = TextColors.resolve(anchorView.getContext(), ColorUtils.contrastOf(this.normalColor));
            this.accentColor = ThemeUtils.resolveColor(anchorView.getContext(), R.attr.e_);
            this.panelView = anchorView.findViewById(R.id.l3);
            // A pivot at the top edge makes the scaleY animation grow the panel downward from its
            // top.
            this.panelView.setPivotY(0.0f);
            this.statusChipGroup = (ViewGroup) this.panelView.findViewById(R.id.a0b);
            this.typeChipGroup = (ViewGroup) anchorView.findViewById(R.id.gq);
            this.inflater = (LayoutInflater) anchorView.getContext().getSystemService("layout_inflater");
            // The panel starts hidden without animation, so no visibility callback fires here;
            // refreshChips then draws the first rows and calls onFilterChanged once.
            setPanelVisible(false, false);
            refreshChips();
        }

        /**
         * Called by a selected chip's close button; the id leaves the selection and both rows are
         * rebuilt.
         */
        private void onChipRemoved(int filterId, View view) {
            removeFilter(filterId);
            refreshChips();
        }

        // iconRes of -99 or -1 means the chip has no icon
        private void addChip(ViewGroup container, int labelRes, boolean selected, int iconRes, boolean showClose, int filterId, View.OnClickListener clickListener) {
            // Each call inflates one chip and appends it to the container; selected chips get a
            // filled pill and selectedColor text, while unselected ones get a 1dp outline.
            View tagView = this.inflater.inflate(R.layout.fe, container, false);
            View chipBody = tagView.findViewById(R.id.lg);
            chipBody.setOnClickListener(clickListener);
            TextView label = (TextView) tagView.findViewById(R.id.l2);
            label.setText(labelRes);
            label.setTextColor(selected ? this.selectedColor : this.normalColor);
            ImageView icon = (ImageView) tagView.findViewById(R.id.l1);
            if (iconRes == -99 || iconRes == -1) {
                icon.setVisibility(View.GONE);
            } else {
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(iconRes);
                TintUtils.tintImage(icon, this.normalColor);
            }
            // The same 15dp radius on all eight corner values gives a pill shape.
            int roundPx = DisplayUtils.dpToPx(15.0f);
            int strokePx = DisplayUtils.dpToPx(1.0f);
            ShapeDrawable shape = new ShapeDrawable(new RoundRectShape(new float[]{(float) roundPx, (float) roundPx, (float) roundPx, (float) roundPx, (float) roundPx, (float) roundPx, (float) roundPx, (float) roundPx}, null, null));
            shape.getPaint().setColor(this.normalColor);
            if (selected) {
                shape.getPaint().setStyle(Paint.Style.FILL);
            } else {
                shape.getPaint().setStrokeWidth((float) strokePx);
                shape.getPaint().setStyle(Paint.Style.STROKE);
            }
            shape.getPaint().setDither(true);
            shape.getPaint().setAntiAlias(true);
            LayerDrawable backgroundDrawable = new LayerDrawable(new Drawable[]{shape});
            // A stroke is drawn centred on the shape's edge, so the layer is inset by half its
            // width to keep it inside the bounds; at 3x density 1dp is 3px and the inset is
            // (int)1.5 = 1px.
            int strokeInset = (int) (((float) strokePx) / 2.0f);
            backgroundDrawable.setLayerInset(0, strokeInset, strokeInset, strokeInset, strokeInset);
            AppUtils.setBackgroundKeepPadding(chipBody, backgroundDrawable);
            ImageView closeButton = (ImageView) tagView.findViewById(R.id.f_);
            if (showClose) {
                closeButton.setVisibility(View.VISIBLE);
                TintUtils.tintImage(closeButton, tagView.getResources().getColor(R.color.cm));
                ShapeDrawable closeShape = new ShapeDrawable(new OvalShape());
                closeShape.getPaint().setColor(this.accentColor);
                AppUtils.setBackgroundKeepPadding(closeButton, closeShape);
                // Only chips with showClose get this listener, and the lambda keeps this chip's
                // own filterId.
                closeButton.setOnClickListener(sender -> FilterPanel.this.onChipRemoved(filterId, sender));
            } else {
                closeButton.setVisibility(View.GONE);
            }
            container.addView(tagView);
        }

        private void onPanelTapped(View view) {
            setPanelVisible(true, true);
        }

        /**
         * Every matching entry is removed, not just the first.
         */
        private void removeFilter(int filterId) {
            Iterator<Integer> iterator = this.selectedFilters.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().intValue() == filterId) {
                    iterator.remove();
                }
            }
        }

        /**
         * The rows are rebuilt before the listener runs, so the chips already show the new
         * selection when results reload.
         */
        private void refreshChips() {
            rebuildTypeChips();
            rebuildStatusChips();
            if (this.listener != null) {
                this.listener.onFilterChanged();
            }
        }

        private void rebuildTypeChips() {
            this.typeChipGroup.removeAllViews();
            // The first type chip is always present, even with nothing selected; it is drawn
            // unselected with an icon and opens the panel when tapped.
            addChip(this.typeChipGroup, R.string.i0, false, R.drawable.hw, false, -1, view -> onPanelTapped(view));
            for (Integer filterId : this.selectedFilters) {
                int labelRes;
                switch (filterId.intValue()) {
                    case 1:
                        labelRes = R.string.p1;
                        break;
                    case 2:
                        labelRes = R.string.dt;
                        break;
                    case 3:
                        labelRes = R.string.iz;
                        break;
                    // Ids other than 1 to 3 fall back to the entry chip's label.
                    default:
                        labelRes = R.string.i0;
                        break;
                }
                // Selected chips have no click listener on their body; only their close button
                // acts.
                addChip(this.typeChipGroup, labelRes, true, -99, true, filterId.intValue(), null);
            }
        }

        private void rebuildStatusChips() {
            this.statusChipGroup.removeAllViews();
            // Each toggle's look comes from list membership, and its ChipClickListener flips that
            // one id.
            addChip(this.statusChipGroup, R.string.p1, this.selectedFilters.contains(Integer.valueOf(1)), -99, false, -1, new ChipClickListener(1));
            addChip(this.statusChipGroup, R.string.dt, this.selectedFilters.contains(Integer.valueOf(2)), -99, false, -1, new ChipClickListener(2));
            addChip(this.statusChipGroup, R.string.iz, this.selectedFilters.contains(Integer.valueOf(3)), -99, false, -1, new ChipClickListener(3));
        }

        public boolean hasFilter(int filterId) {
            return this.selectedFilters.contains(Integer.valueOf(filterId));
        }

        // With nothing selected the single id 0 is reported
        public int[] getSelectedIds() {
            if (this.selectedFilters.size() == 0) {
                return new int[]{0};
            }
            // A new array is built on each call in list order; for example, selecting 3 and then 1
            // gives {3, 1}.
            int[] ids = new int[this.selectedFilters.size()];
            for (int i = 0; i < this.selectedFilters.size(); i++) {
                ids[i] = this.selectedFilters.get(i).intValue();
            }
            return ids;
        }

        public boolean isNoneSelected() {
            return AppUtils.isEmpty(this.selectedFilters);
        }

        /**
         * Returns true when the call consumed the action by closing an open panel; closeIfHidden
         * pops the fragment only when this returns false.
         */
        public boolean hideIfShown() {
            if (this.panelView.getVisibility() != View.VISIBLE) {
                return false;
            }
            setPanelVisible(false, true);
            return true;
        }

        public void setPanelVisible(boolean visible, boolean animate) {
            float f = 1.0f;
            ViewPropertyAnimator animator;
            // The animated paths notify the listener as soon as the animations start, not when
            // they end.
            if (animate) {
                if (visible) {
                    this.typeChipGroup.animate().alpha(0.0f).setDuration(200).start();
                    this.panelView.setScaleY(0.0f);
                    this.panelView.setAlpha(0.0f);
                    this.panelView.setVisibility(View.VISIBLE);
                    // setListener(null) clears a listener left on this view's animator by an
                    // earlier hide, so that hide's end action does not run after this show.
                    this.panelView.animate().scaleY(1.0f).alpha(1.0f).setStartDelay(0).setInterpolator(AnimationInterpolators.createPrimary()).setDuration(250).setListener(null).start();
                    this.statusChipGroup.setAlpha(0.0f);
                    this.statusChipGroup.setTranslationY(-DisplayUtils.dpToPx(30.0f));
                    // The status chips slide down 30dp and fade in, starting 110ms after the panel
                    // begins scaling.
                    animator = this.statusChipGroup.animate().alpha(1.0f).translationY(0.0f).setDuration(340).setInterpolator(new DecelerateInterpolator(2.0f)).setStartDelay(110);
                } else {
                    this.typeChipGroup.animate().alpha(1.0f).setDuration(200).start();
                    this.statusChipGroup.animate().alpha(0.0f).translationY(-DisplayUtils.dpToPx(30.0f)).setInterpolator(AnimationInterpolators.createSecondary()).setStartDelay(0).setDuration(150).start();
                    // The panel waits 50ms so the status chips start fading first.
                    animator = this.panelView.animate().scaleY(0.0f).alpha(0.0f).setStartDelay(50).setInterpolator(AnimationInterpolators.createSecondary()).setDuration(250).setListener(new HideOnAnimationEnd(this.panelView));
                }
                animator.start();
                if (this.listener != null) {
                    this.listener.onPanelVisibilityChanged(visible);
                    return;
                }
                return;
            }
            // Without animation the listener is not notified; only visibility
            // and the type-chip alpha are set.
            this.panelView.setVisibility(visible ? View.VISIBLE : View.GONE);
            // With the panel shown the type row is fully transparent, and with it hidden the row
            // is opaque.
            View view = this.typeChipGroup;
            if (visible) {
                f = 0.0f;
            }
            view.setAlpha(f);
        }

        /**
         * Bound to one fixed id; each click adds the id when it is absent or removes it when
         * present, then rebuilds the rows.
         */
        private class ChipClickListener implements View.OnClickListener {
            int filterId;

            public ChipClickListener(int i) {
                this.filterId = i;
            }

            @Override
            public void onClick(View view) {
                if (FilterPanel.this.selectedFilters.contains(Integer.valueOf(this.filterId))) {
                    FilterPanel.this.removeFilter(this.filterId);
                } else {
                    FilterPanel.this.selectedFilters.add(Integer.valueOf(this.filterId));
                }
                FilterPanel.this.refreshChips();
            }
        }
    }

    /**
     * The abstract hooks and the SearchClearWatcher callbacks are supplied by the fragment's
     * anonymous subclass in onViewCreated.
     */
    private static abstract class SearchInputBase implements View.OnClickListener, SearchClearWatcher.SearchListener {
        private EditText input;
        private View dimOverlay;
        /**
         * A query set through setQuery before data arrives; hideOverlay puts it into the field
         * once.
         */
        private String pendingQuery;

        abstract void onClearClicked();

        abstract boolean isSearchEnabled();

        abstract void onTouchDown();

        public SearchInputBase(View parent) {
            this.input = (EditText) parent.findViewById(R.id.wl);
            this.dimOverlay = parent.findViewById(R.id.hq);
            // Only ACTION_DOWN triggers onTouchDown; the event result comes from TouchConsumer.
            this.dimOverlay.setOnTouchListener(new TouchConsumer() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A touch on the dim overlay closes the panel and
                    // brings the keyboard back.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        SearchInputBase.this.onTouchDown();
                    }
                    return super.onTouch(v, event);
                }
            });
            // Links the search icon and text field to this listener; the watcher object is not
            // kept.
            new SearchClearWatcher((ImageView) parent.findViewById(R.id.w4), null, this.input, this);
            parent.findViewById(R.id.vy).setOnClickListener(this);
            // The overlay is shown from construction until hideOverlay runs.
            showOverlay();
        }

        public void showOverlay() {
            this.dimOverlay.setVisibility(View.VISIBLE);
        }

        public String getQuery() {
            return this.input.getText().toString();
        }

        public void hideOverlay(boolean showKeyboard) {
            this.dimOverlay.setVisibility(View.GONE);
            // A pending query takes priority over the keyboard: when one is applied, no keyboard
            // is scheduled.
            if (this.pendingQuery != null) {
                this.input.setText(this.pendingQuery);
                this.pendingQuery = null;
            } else if (showKeyboard) {
                scheduleShowKeyboard();
            }
        }

        private void showKeyboardDelayed() {
            if (isSearchEnabled()) {
                AppUtils.showKeyboard(this.input);
            }
        }

        public void setPendingQuery(String query) {
            this.pendingQuery = query;
        }

        public void scheduleShowKeyboard() {
            // After 200ms, showKeyboardDelayed checks isSearchEnabled again, so no keyboard opens
            // if the fragment lost its activity or view in the meantime.
            this.input.postDelayed(() -> showKeyboardDelayed(), 200);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.vy) {
                onClearClicked();
            }
        }

        public void hideKeyboard() {
            AppUtils.hideKeyboard(this.input);
        }
    }

    private boolean isViewReady() {
        // True only when both getActivity() and getView() return non-null.
        return getActivity() != null && getView() != null;
    }

    private void updateHint(String query) {
        // Only spaces are stripped, so "  " counts as empty and hides the hint, while "abc" with
        // no rows shows the R.string.kl text formatted with "abc".
        if (query.replaceAll(" ", "").length() > 0 && this.resultsView.getPageAdapter().getItemCount() == 0) {
            this.resultsView.showEmptyText(getString(R.string.kl, query));
        } else {
            this.resultsView.hideEmptyText();
        }
    }

    /**
     * Each buffered item replaces the first task in allItems for which isSameTask is true, or is
     * appended when none matches, and the list is then sorted by priority. If either argument is
     * null the list is left unchanged and unsorted.
     */
    private void mergeItems(List<RubbitTask> allItems, MediaItemGroups mediaItemGroups) {
        if (allItems != null && mediaItemGroups != null) {
            List<RubbitTask> taskItems = mediaItemGroups.getAllItems();
            for (int i = 0; i < taskItems.size(); i++) {
                RubbitTask currentItem = taskItems.get(i);
                boolean existed = false;
                for (int j = 0; j < allItems.size(); j++) {
                    if (allItems.get(j).isSameTask(currentItem)) {
                        allItems.set(j, currentItem);
                        existed = true;
                        break;
                    }
                }
                if (!existed) {
                    allItems.add(currentItem);
                }
            }
            TaskFilter.getInstance().sortByPriority(allItems);
        }
    }

    public static DownloadsSearchFragment newInstance(List<RubbitTask> items) {
        DownloadsSearchFragment fragment = new DownloadsSearchFragment();
        // The items are kept in a field rather than the fragment's arguments, and only the next
        // onResume consumes them.
        fragment.pendingItems = items;
        return fragment;
    }

    private void applyToolbarTheme() {
        // The toolbar colour is derived from a theme attribute and passed to the host's adapter on
        // each resume.
        int toolbarBackground = ColorUtils.toBarColor(ThemeUtils.resolveColor(getActivity(), R.attr.e9));
        this.host.getAdapter().setColor(toolbarBackground);
    }

    private void reloadResults() {
        // Does nothing until the current loader has loaded.
        if (this.downloadList != null && this.downloadList.isLoaded()) {
            // Merging and sorting work on this new list, so the loader's own list keeps its order
            // and contents.
            List<RubbitTask> copy = new ArrayList();
            List<RubbitTask> incompleteTasks = this.downloadList.getTasks();
            if (incompleteTasks != null) {
                for (RubbitTask task : incompleteTasks) {
                    copy.add(new RubbitTask(task));
                }
            }
            mergeItems(copy, TaskManager.getInstance().getBufferStatus());
            // The filtered result is built from the current query and the selected ids on every
            // call.
            this.resultsView.addItems(TaskFilter.getInstance().filterTasks(copy, this.searchInput.getQuery(), false, this.filterPanel.getSelectedIds()));
            updateHint(this.searchInput.getQuery());
        }
    }

    private void applyIconColors(View parent) {
        // The text field is tinted with the theme colour, and the search and clear icons with
        // textColorPrimary.
        int iconColor = ThemeUtils.getThemeColor(requireActivity());
        int iconColorSecondary = ThemeUtils.resolveColor(requireActivity(), android.R.attr.textColorPrimary);
        ImageView searchIcon = (ImageView) parent.findViewById(R.id.w4);
        ImageView clearIcon = (ImageView) parent.findViewById(R.id.vy);
        TintUtils.tintEditText((EditText) parent.findViewById(R.id.wl), iconColor);
        TintUtils.tintImage(searchIcon, iconColorSecondary);
        TintUtils.tintImage(clearIcon, iconColorSecondary);
    }

    @Override
    public void onDestroyView() {
        // Removes the toolbar target registered in onViewCreated under the same key.
        this.host.getToolbar().removeTarget("FragmentDownloadsSearch");
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement MainView, or this cast throws when the fragment
        // attaches.
        this.host = (MainView) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.c8, container, false);
    }

    @Override
    public void onDetach() {
        this.host = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Editing in the results list is allowed only while the fragment has both an activity and
        // a view, and the empty onLoadMore means the list never pages.
        this.resultsView = new DownloadsPage(view, null, 0, true) {
            @Override
            public boolean isEditable() {
                return DownloadsSearchFragment.this.isViewReady();
            }

            @Override
            public int getLayoutId() {
                return 11;
            }

            @Override
            public AppCompatActivity getHostActivity() {
                return (AppCompatActivity) DownloadsSearchFragment.this.getActivity();
            }

            @Override
            public void onLoadMore() {
            }
        };
        this.resultsView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change hides the keyboard.
                DownloadsSearchFragment.this.searchInput.hideKeyboard();
            }
        });
        this.searchHeader = new LoadingStatusView(view);
        this.searchInput = new SearchInputBase(view) {
            @Override
            public boolean isSearchEnabled() {
                return DownloadsSearchFragment.this.isViewReady();
            }

            @Override
            public void onClearClicked() {
                // The clear button closes an open panel first, and otherwise leaves the screen.
                DownloadsSearchFragment.this.closeIfHidden();
            }

            @Override
            public void onTouchDown() {
                // Touching the overlay closes the panel and brings the keyboard back after the
                // usual delay.
                DownloadsSearchFragment.this.filterPanel.hideIfShown();
                DownloadsSearchFragment.this.searchInput.scheduleShowKeyboard();
            }

            @Override
            public void onQueryChanged(String query) {
                // Every text change runs a full reloadResults, which does nothing until the loader
                // has loaded.
                DownloadsSearchFragment.this.reloadResults();
            }

            @Override
            public void onClear() {
                // onClear starts voice recognition with request code 1223 instead of changing the
                // text.
                AppUtils.startVoiceRecognition(DownloadsSearchFragment.this.getActivity(), 1223);
            }
        };
        this.filterPanel = new FilterPanel(view, new FilterPanel.PanelListener() {
            @Override
            public void onPanelVisibilityChanged(boolean visible) {
                // Opening the panel covers the results with the overlay and hides the keyboard;
                // closing it removes the overlay without reopening the keyboard.
                if (visible) {
                    DownloadsSearchFragment.this.searchInput.showOverlay();
                    DownloadsSearchFragment.this.searchInput.hideKeyboard();
                    return;
                }
                DownloadsSearchFragment.this.searchInput.hideOverlay(false);
            }

            @Override
            public void onFilterChanged() {
                DownloadsSearchFragment.this.reloadResults();
            }
        });
        // Registered under the same key that onDestroyView removes.
        this.host.getToolbar().addTarget(view, "FragmentDownloadsSearch");
        applyIconColors(view);
    }

    /**
     * An open panel is closed first; only otherwise is requireActivity().getSupportFragmentManager().popBackStack() called. Any
     * exception from either path is ignored.
     */
    public void closeIfHidden() {
        try {
            if (!this.filterPanel.hideIfShown()) {
                // The immediate variant runs the back-stack pop synchronously inside this call.
                requireActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        } catch (Exception e) {
        }
    }

    public void onDataUpdated() {
        // Results are rebuilt before the overlay is lifted; hideOverlay(true) then applies any
        // pending query, or else schedules the keyboard.
        reloadResults();
        this.searchHeader.hideAll();
        this.searchInput.hideOverlay(true);
    }

    public void setQuery(String query) {
        // Takes effect only on the next hideOverlay, so a query set before loading ends shows up
        // when data arrives.
        this.searchInput.setPendingQuery(query);
    }

    @Override
    public void onPause() {
        if (this.downloadList != null) {
            this.downloadList.reload();
        }
        // After this no task events reach the fragment until onResume registers the listener
        // again.
        EventDispatcher.getInstance().removeListener(this.downloadListener);
        this.searchInput.hideKeyboard();
        this.host.clearSelection();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Each resume starts a fresh load: the previous loader gets reload before it is replaced,
        // the overlay and progress view come up, and the panel closes without animation.
        if (this.downloadList != null) {
            this.downloadList.reload();
        }
        this.downloadList = new TaskListLoader(this.taskListener, this.pendingItems);
        this.pendingItems = null;
        this.downloadList.startLoading();
        this.searchInput.showOverlay();
        this.filterPanel.setPanelVisible(false, false);
        this.searchHeader.showProgress();
        // The listener is registered after loading starts; events before load completes are
        // dropped by the isLoaded checks.
        EventDispatcher.getInstance().addListener(this.downloadListener);
        applyToolbarTheme();
        this.host.openSettings();
        super.onResume();
    }
}
