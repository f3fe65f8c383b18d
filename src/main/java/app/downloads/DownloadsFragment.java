/*
 * Hosts a tabbed ViewPager of download list pages (DownloadsFragment2 children), loads the task
 * list through a TaskListLoader and pushes the result to every cached page. While resumed it
 * listens on three singletons: EventDispatcher task changes are forwarded to the loader, EventHub
 * item events switch tabs and go to the current page or wait in pendingItem until loading ends,
 * and DownloadSelection changes drive the selection bar in MultiSelectHelper. The host activity
 * must implement MainView, and onViewCreated must build the toolbar helper and pager before
 * theming, since later steps read both.
 */
package app.downloads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.NonSwipeableViewPager;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.adapter5.CountProvider;
import app.captions.TouchConsumer;
import app.captions.VisibilityMode;
import app.clip.CrashReporter;
import app.download.page.DownloadItemActions;
import app.download.page.DownloadSelection;
import app.download.page.DownloadsPagerAdapter;
import app.download.page.LoadingStatusView;
import app.download.task.RubbitTask;
import app.download.tasks.TaskConfig;
import app.download.tasks.TaskListLoader;
import app.main.contract.MainView;
import app.taskmanager.EventDispatcher;
import app.taskmanager.TagCallback;
import theming.ThemeUtils;
import scroll.hide.ScrollBehavior;
import scroll.hide.ScrollHideBehavior;
import theming.ColorUtils;
import theming.TextColors;
import theming.TintUtils;
import theming.ViewUtils;
import app.util2.AppUtils;

public class DownloadsFragment extends Fragment implements View.OnClickListener, CountProvider {

    /**
     * Item waiting to be handed to a page; set by newInstance or by itemClickListener when no
     * loaded page accepts it, and re-sent by dispatchPendingItem after the next successful load.
     */
    private TaskConfig pendingItem;
    /**
     * Null until the first onResume, then replaced by a new loader on every resume, so isLoaded
     * starts false again after each resume.
     */
    private TaskListLoader downloadController;
    private DownloadsPagerAdapter pagerAdapter;
    private LoadingStatusView emptyView;
    private ToolbarHelper toolbarHelper;
    private NavButtonHelper navButtonHelper;
    private MultiSelectHelper multiSelectHelper;
    private MainView activityCallbacks;
    private NonSwipeableViewPager viewPager;

    /**
     * Returns the scroll-hide behavior owned by the ToolbarHelper; only valid after onViewCreated,
     * because toolbarHelper is created there.
     */
    public ScrollBehavior getToolbarHelper() {
        return toolbarHelper.getNavigator();
    }

    /**
     * Receives items from EventHub while resumed; the item's priority is used as the page index,
     * and items whose priority is -99 are ignored.
     */
    private EventHub.Listener itemClickListener = new EventHub.Listener() {
        @Override
        public void onEvent(final TaskConfig obj) {
            if (obj != null && obj.getPriority() != -99) {
                if (viewPager.getCurrentItem() != obj.getPriority()) {
                    // isPausable is passed as the smooth-scroll flag of setCurrentItem.
                    viewPager.setCurrentItem(obj.getPriority(), obj.isPausable());
                } else if (obj.isStarted() && obj.isCompleted()) {
                    // Only when the target page is already showing does a started and completed
                    // item get its started flag cleared.
                    obj.setStarted(false);
                }

                // The item is consumed only if the loader has finished, the target page is cached,
                // and its cancelTask returns true. Otherwise it is kept in pendingItem, for
                // example right after a tab switch when the page is not yet cached.
                if (downloadController.isLoaded() && pagerAdapter.getCachedFragment(obj.getPriority()) != null &&
                        ((DownloadsFragment2) pagerAdapter.getCachedFragment(obj.getPriority())).cancelTask(obj)) {
                    // the current page handled the item
                } else {
                    pendingItem = obj;
                }
            }
        }

        @Override
        public String getKey() {
            // Same key that onCreateView and onDestroyView use for the toolbar target.
            return "FragmentDownloads";
        }
    };
    /**
     * Main-looper handler used only to delay and cancel refreshRunnable.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Registered with EventDispatcher between onResume and onPause. Add, remove and replace events
     * reach the loader only once it reports loaded, so events that arrive during a reload are not
     * forwarded from here.
     */
    private TagCallback selectionChangeListener = new TagCallback() {
        @Override
        public void onBegin() {

        }

        @Override
        public void onEnd() {

        }

        @Override
        public String getLabel() {
            return "FragmentDownloads";
        }

        @Override
        public void onReplace(final RubbitTask oldTask, final RubbitTask newTask) {
            // A replace is a removal of the old task followed by an addition of the new one, each
            // gated on isLoaded.
            onRemoveAll(oldTask);
            onAddAll(newTask);
        }

        @Override
        public void onRemoveAll(final RubbitTask... task) {
            if (downloadController.isLoaded()) {
                downloadController.removeTasks(task);
            }
        }

        @Override
        public void onProgress(int progress) {

        }

        @Override
        public void onAddAll(final RubbitTask... task) {
            if (downloadController.isLoaded()) {
                downloadController.addOrUpdateTasks(task);
            }
        }
    };
    /**
     * Posted 2000 ms after a page is selected; the null check covers a run after onDetach has
     * cleared activityCallbacks.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (activityCallbacks != null) {
                activityCallbacks.hideProgress();
            }
        }
    };
    private TaskListLoader.TaskListListener loaderCallbacks = new TaskListLoader.TaskListListener() {
        @Override
        public void onLoadFailed() {
            emptyView.showMessage(getString(R.string.ec));
        }

        @Override
        public void onTasksLoaded(final List<RubbitTask> tasks) {
            // Order matters: the status view is hidden, every ready page gets the tasks, and only
            // then is a pending item re-sent, so the page can find it among its items.
            emptyView.hideAll();
            setSelectedItems(tasks);
            dispatchPendingItem();
        }
   };

    /**
     * Re-sends pendingItem through EventHub after 100 ms, so itemClickListener runs again now that
     * the loader is loaded. The field is cleared after the attempt even when the view is gone and
     * nothing was sent.
     */
    private void dispatchPendingItem() {
        if (pendingItem != null) {
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isReady()) {
                        EventHub.getInstance()
                                .notifyListeners(pendingItem);
                    }
                    pendingItem = null;
                }
            }, 100);
        }
    }

    private void applyThemeColors(View root) {
        ThemeUtils.applyTheme(requireActivity());
        int backgroundColor = ThemeUtils.getBackgroundColor(requireActivity());
        // Example: a dark background makes isLight false, so useDarkColors is true and
        // getTextColor receives false (useDarkColors ^ true).
        boolean useDarkColors = !ColorUtils.isLight(backgroundColor);
        int color = TextColors.getTextColor(requireActivity(), useDarkColors ^ true);

        root.findViewById(R.id.a1d).setBackgroundColor(backgroundColor);
        root.findViewById(R.id.qq).setBackgroundColor(backgroundColor);
        root.findViewById(R.id.wt).setBackgroundColor(backgroundColor);

        int[] imageViewArray = new int[] {R.id.cv, R.id.q9, R.id.q8, R.id.qn, R.id.qp};
        // The bound of 5 matches the length of imageViewArray.
        for (int i = 0; i < 5; i++) {
            ImageView view = root.findViewById(imageViewArray[i]);
            AppUtils.setBackgroundKeepPadding(view, TextColors.createBackground(getActivity(), useDarkColors, true));
            TintUtils.applyTint(view,color);
        }
        TextView textView = root.findViewById(R.id.a1b);
        textView.setTextColor(color);
        TextView textView2 = root.findViewById(R.id.qo);
        textView2.setTextColor(color);


        TextView textView3 = root.findViewById(R.id.ws);
        textView3.setTextColor(color);

        // Replaces the background of the same view whose text colour was set just above with the
        // background colour at 85% alpha.
        AppUtils.setBackgroundKeepPadding(root.findViewById(R.id.ws), new ColorDrawable(ColorUtils.withAlpha(backgroundColor, 0.85f)));

        TabLayout tabLayout = root.findViewById(R.id.a02);
        tabLayout.setBackgroundColor(backgroundColor);
        // Unselected tab text uses the same colour at 0.75 opacity; the selected tab and the
        // indicator use it at full strength.
        tabLayout.setTabTextColors(ColorUtils.withOpacity(color, 0.75f), color);
        tabLayout.setSelectedTabIndicatorColor(color);

        // the tab views are only reachable through the private "view" field
        try {
            // Needs the adapter and the tabs created by setupViewPager. Any failure, such as a
            // missing field or a null tab, is reported to CrashReporter, and the remaining tabs
            // keep their old background.
            for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
                TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                Field field = TabLayout.Tab.class.getDeclaredField("view");
                field.setAccessible(true);
                View o = (View) field.get(tabAt);
                AppUtils.setBackgroundKeepPadding(o, TextColors.createBackground(getActivity(), useDarkColors, false));
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    /**
     * Copies the list into a new ArrayList, so the pages share one copy that is separate from the
     * loader's list; a null list is passed on as null. Only pages that are cached and ready are
     * updated; pages created later do not get the list from here.
     */
    private void setSelectedItems(List<RubbitTask> selectData) {
        List<RubbitTask> listCopy = null;

        if (selectData != null) {
            listCopy = new ArrayList<>();

            for (RubbitTask task : selectData) {
                listCopy.add(task);
            }
        }

        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            DownloadsFragment2 fragment = (DownloadsFragment2) pagerAdapter.getCachedFragment(i);

            if (fragment != null && fragment.isReady()) {
                fragment.setItems(listCopy);
            }
        }
    }

    /**
     * The item is not shown at once; it is delivered by dispatchPendingItem after the first
     * successful load.
     */
    public static DownloadsFragment newInstance(TaskConfig item) {
        DownloadsFragment fragment = new DownloadsFragment();
        fragment.pendingItem = item;
        return fragment;
    }

    public TaskConfig getPendingItem() {
        return pendingItem;
    }

    private boolean isReady() {
        return getActivity() != null && getView() != null;
    }

    /**
     * The root consumes touches so they do not fall through to views beneath the fragment; cv and
     * q8 are handled by onClick.
     */
    private void setupClickListeners(View v) {
        v.setOnTouchListener(new TouchConsumer());
        v.findViewById(R.id.cv).setOnClickListener(this);
        v.findViewById(R.id.q8).setOnClickListener(this);
    }

    /**
     * Scroll-hiding is allowed only while this fragment has both an activity and a view.
     */
    private void setupToolbarHelper(View v) {
        toolbarHelper = new ToolbarHelper(v) {
            @Override
            protected boolean isReady() {
                return DownloadsFragment.this.isReady();
            }
        };
    }

    private void setupViewPager(View v) {
        viewPager = v.findViewById(R.id.sl);

        ViewUtils.fixPagerScroll(viewPager);

        // Child fragment manager, so the pages live and die with this fragment.
        pagerAdapter = new DownloadsPagerAdapter(getChildFragmentManager(), getActivity());
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageScrollStateChanged(int position) {
                // The argument is a ViewPager scroll state: 1 is SCROLL_STATE_DRAGGING, which
                // shows the toolbar, and 0 is SCROLL_STATE_IDLE, which refreshes the page that
                // settled.
                if (position == 1) {
                    toolbarHelper.getNavigator().setState(VisibilityMode.show);
                }

                if (position == 0) {
                    // A page that is not cached (null) or a failed cast is silently ignored here.
                    try {
                        ((DownloadsFragment2) pagerAdapter.getCachedFragment(viewPager.getCurrentItem()))
                                .refreshItems();
                    } catch (Exception ignored) {}
                }
            }

            @Override
            public void onPageSelected(int i) {
                toolbarHelper.getNavigator().setState(VisibilityMode.show);
                DownloadsFragment2 fragment = (DownloadsFragment2) pagerAdapter.getCachedFragment(i);
                if (fragment != null) {
                    fragment.refreshItems();
                }
                // Removing first restarts the 2 s timer, so quick tab changes lead to a single
                // hideProgress, 2 s after the last selection.
                handler.removeCallbacks(refreshRunnable);
                handler.postDelayed(refreshRunnable, 2000);
            }
        });

        // Tabs are built from the adapter, which applyThemeColors later relies on when it walks
        // them by adapter count.
        toolbarHelper.tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Detaching before super mirrors the addTarget call in onCreateView. Both use the
     * "FragmentDownloads" key, which the listeners also use.
     */
    @Override
    public void onDestroyView() {
        activityCallbacks.getToolbar()
                .removeTarget("FragmentDownloads");
        super.onDestroyView();
    }

    @Override
    public int getCount2() {
        // Returns 0 before the view is set up, when the current page is not cached, or when it
        // does not implement CountProvider; otherwise it delegates to the current page.
        if (viewPager == null) {
            return 0;
        }

        if (pagerAdapter == null) {
            return 0;
        }

        Fragment activeFragment = pagerAdapter.getCachedFragment(viewPager.getCurrentItem());

        if (activeFragment != null && activeFragment instanceof CountProvider) {
            return ((CountProvider)activeFragment).getCount2();
        } else {
            return 0;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement MainView.
        activityCallbacks = (MainView)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c6, container, false);
        // Registers the root view with the host toolbar under the shared key; onDestroyView
        // removes it with the same key.
        activityCallbacks.getToolbar()
                .addTarget(view, "FragmentDownloads");

        return view;
    }

    @Override
    public void onDetach() {
        // Cleared so that delayed work such as refreshRunnable stops calling the activity.
        activityCallbacks = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Order is required: setupViewPager reads toolbarHelper.tabLayout and the navigator, and
        // applyThemeColors (last) reads the pager adapter and its tabs.
        setupToolbarHelper(v);
        setupViewPager(v);
        setupClickListeners(v);

        emptyView = new LoadingStatusView(v);

        // getHost reads activityCallbacks at click time, so it reflects the current attachment.
        navButtonHelper = new NavButtonHelper(v) {
            @Override
            MainView getHost() {
                return activityCallbacks;
            }
        };

        // While the selection bar is shown, the toolbar is hidden, swiping is locked, and
        // scroll-hiding is disabled; the navigator is first forced to show so it is not left
        // hidden.
        multiSelectHelper = new MultiSelectHelper(v, new MultiSelectHelper.SelectionListener() {
            @Override
            public void onModeChanged(boolean mode) {
                toolbarHelper.getNavigator().setState(VisibilityMode.show);
                toolbarHelper.setVisible(!mode);
                viewPager.setSwipable(!mode);
                toolbarHelper.getNavigator().setEnabled(!mode);
            }

            @Override
            public List<RubbitTask> getSelectedItems() {
                // Returns the current page's items, or null when the fragment is not ready or the
                // page is not cached; the caller then does nothing.
                if (isReady()) {
                    DownloadsFragment2 state = (DownloadsFragment2)pagerAdapter.getCachedFragment(viewPager.getCurrentItem());

                    if (state != null) {
                        return state.getItems();
                    }
                }

                return null;
            }
        }) {
            @Override
            public AppCompatActivity getFragment() {
                return (AppCompatActivity) getActivity();
            }
        };

        applyThemeColors(v);
    }

    public TaskListLoader getDownloadController() {
        return downloadController;
    }

    /**
     * When the selection bar is visible, a press only clears the selection. Otherwise it pops the
     * activity back stack at once, and any exception is reported instead of thrown.
     */
    public void onDownloadAction() {
        if (!multiSelectHelper.cancelSelection()) {
            try {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            } catch (Exception e) {
                CrashReporter.reportError(e);
            }
        }
    }

    public void clearPendingItem() {
        pendingItem = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cv:
                onDownloadAction();
                break;
            case R.id.q8:
                // The popup appears only after the loader has finished; it gets the current page
                // index and that page's items, and the page must be cached for the cast and call
                // to succeed.
                if (downloadController.isLoaded()) {
                    DownloadItemActions.getInstance()
                            .showPopupMenu(v,
                                    getActivity(),
                                    viewPager.getCurrentItem(),
                                    ((DownloadsFragment2) pagerAdapter.getCachedFragment(viewPager.getCurrentItem())).getItems());
                }
                break;
        }
    }

    @Override
    public void onPause() {
        if (downloadController != null) {
            downloadController.reload();
        }

        EventDispatcher.getInstance()
                .removeListener(selectionChangeListener);
        EventHub.getInstance().removeListener(itemClickListener);
        DownloadSelection.getInstance().removeListener(multiSelectHelper);

        super.onPause();
    }

    @Override
    public void onResume() {
        if (downloadController != null) {
            downloadController.reload();
        }

        downloadController = new TaskListLoader(loaderCallbacks);
        downloadController.startLoading();

        EventDispatcher.getInstance()
                .addListener(selectionChangeListener);
        EventHub.getInstance().addListener(itemClickListener);
        DownloadSelection.getInstance().addListener(multiSelectHelper);

        super.onResume();

        // The progress shown here stays until onTasksLoaded hides it or onLoadFailed shows a
        // message.
        emptyView.showProgress();
        activityCallbacks.openSettings();
        toolbarHelper.getNavigator().setState(VisibilityMode.show);
    }

    /**
     * Tracks the DownloadSelection singleton: the selection bar and dim overlay appear when the
     * selection becomes non-empty and disappear when it empties, and each change is reported
     * through SelectionListener.
     */
    private static abstract class MultiSelectHelper implements View.OnClickListener, DownloadSelection.SelectionListener {
        private TextView selectedCountText;
        private View selectionBar, actionButton, cancelButton, dimOverlay, selectAllView;
        private SelectionListener listener;

        public MultiSelectHelper(View v, SelectionListener listener) {
            selectionBar = v.findViewById(R.id.qq);
            actionButton = v.findViewById(R.id.qp);
            cancelButton = v.findViewById(R.id.qn);
            selectedCountText = v.findViewById(R.id.qo);
            selectAllView = v.findViewById(R.id.ws);

            dimOverlay = v.findViewById(R.id.wt);
            dimOverlay.setVisibility(View.GONE);
            // While visible, the overlay swallows touches so the pages under it cannot be used
            // during selection.
            dimOverlay.setOnTouchListener(new TouchConsumer());

            actionButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            selectAllView.setOnClickListener(this);

            this.listener = listener;
        }

        @Override
        public void onItemsChanged(RubbitTask[] items, boolean[] isChecked) {
            updateSelectionCount();
        }

        @Override
        public void onChanged() {
            updateSelectionCount();
        }

        @Override
        public String getId() {
            return "Downloads Fragment Multi Select Helper";
        }

        public abstract AppCompatActivity getFragment();

        /**
         * The bar and overlay always change together, and the listener is told on every call.
         */
        public void setBarVisible(boolean visible) {
            selectionBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            dimOverlay.setVisibility(visible ? View.VISIBLE : View.GONE);

            listener.onModeChanged(visible);
        }

        /**
         * Returns false when no selection is showing, so onDownloadAction can fall back to popping
         * the back stack. It does not hide the bar itself; only updateSelectionCount does that.
         */
        public boolean cancelSelection() {
            if (selectionBar.getVisibility() != View.VISIBLE) {
                return false;
            }

            DownloadSelection.getInstance().clearSelection(false);
            return true;
        }

        /**
         * Shows or hides the bar only when its visibility has to change. Example: 1 selected item
         * formats string j0 with 1, while 0 or 3 items use j1 with the count.
         */
        public void updateSelectionCount() {
            List<RubbitTask> selectedItems = DownloadSelection.getInstance().getSelectedItems();

            if (selectedItems.size() > 0) {
                if (selectionBar.getVisibility() == View.GONE) {
                    setBarVisible(true);
                }
            } else if (selectionBar.getVisibility() == View.VISIBLE) {
                setBarVisible(false);
            }

            selectedCountText.setText(selectedCountText.getResources().getString(selectedItems.size() == 1 ? R.string.j0 : R.string.j1, selectedItems.size()));
        }

        @Override
        public void onClick(View v) {
            // qn clears the selection, qp opens the selection popup anchored on the action button,
            // and ws puts every item of the current page into the selection when the page is
            // available.
            switch (v.getId()) {
                case R.id.qn:
                    cancelSelection();
                    break;

                case R.id.qp:
                    DownloadSelection.getInstance().showPopupMenu(actionButton, getFragment());
                    break;

                case R.id.ws:
                    List<RubbitTask> items = listener.getSelectedItems();

                    if (items != null) {
                        DownloadSelection.getInstance().setSelectedItems(items);
                    }
                    break;
            }
        }

        public interface SelectionListener {
            void onModeChanged(boolean mode);
            List<RubbitTask> getSelectedItems();
        }
    }

    /**
     * Handles only the q9 button, calling setItems(null) on the host returned by getHost at click
     * time.
     */
    private static abstract class NavButtonHelper implements View.OnClickListener {
        private ImageView closeButton;

        public NavButtonHelper(View v) {
            closeButton = v.findViewById(R.id.q9);
            closeButton.setOnClickListener(this);
        }

        abstract MainView getHost();

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.q9:
                    getHost().setItems(null);
                    break;
            }
        }
    }

    /**
     * Owns the toolbar, the tab layout and a scroll-hide behavior on R.id.zv. primaryColor holds
     * the value read by getAttrDimension for R.attr.d, and getHideHeight returns it. Hiding is
     * allowed only while isReady holds.
     */
    private static abstract class ToolbarHelper {
        private ScrollBehavior navigator;
        private int primaryColor, elevation;
        private TabLayout tabLayout;
        private Toolbar toolbar;

        ToolbarHelper(View v) {
            primaryColor = ThemeUtils.getAttrDimension(v.getContext(), R.attr.d);
            elevation = (int) v.getResources().getDimension(R.dimen.j3);
            toolbar = (Toolbar) v.findViewById(R.id.a1d);
            tabLayout = (TabLayout) v.findViewById(R.id.a02);

            navigator = new ScrollHideBehavior(v.findViewById(R.id.zv)) {
                @Override
                public boolean isScrollable() {
                    return ToolbarHelper.this.isReady();
                }

                @Override
                public int getHideHeight() {
                    return primaryColor;
                }
            };
        }

        public ScrollBehavior getNavigator() {
            return navigator;
        }

        protected abstract boolean isReady();

        /**
         * Changes only the toolbar; the tab layout stays visible.
         */
        public void setVisible(boolean visible) {
            toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
