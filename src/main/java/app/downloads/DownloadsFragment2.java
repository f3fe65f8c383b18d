/*
 * Shows one tab of the downloads list, picking tasks by the tab index passed to newInstance and
 * kept in downloadType. The view lifecycle builds a DownloadsPage presenter and a ScrollListener;
 * onResume registers dataListener with EventDispatcher and, once the parent's download controller
 * has loaded, fills the list through setItems. setItems merges the loaded tasks with TaskManager's
 * buffer snapshot, filters them for this tab and adds them to the presenter. Live task events then
 * go through dataListener to insert, replace or remove rows. A pending item held by the parent
 * DownloadsFragment is passed to the presenter once, only when its priority equals this tab's
 * index.
 */
package app.downloads;

import app.captions.VisibilityMode;
import app.download.page.DownloadsPage;
import app.download.page.TaskFilter;
import app.download.task.DownloadTaskUtils;
import app.download.task.RubbitTask;
import app.main.contract.MainView;
import app.media5.PlaybackConfig;
import app.util2.AppUtils;
import app.taskmanager.MediaItemGroups;
import app.taskmanager.TagCallback;
import app.taskmanager.TaskManager;
import scroll.hide.ScrollListener;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dalmera.rubbit.R;

import java.util.ArrayList;
import java.util.List;






import app.adapter5.CountProvider;

import app.download.tasks.TaskConfig;

import app.taskmanager.EventDispatcher;


public class DownloadsFragment2 extends Fragment
        implements CountProvider {

    /**
     * Indexed by downloadType in updateEmptyView, so downloadType must stay within 0..3 or that
     * lookup throws.
     */
    private final static int[] tabTitleIds = new int[]{
            R.string.kk,
            R.string.ku,
            R.string.ki,
            R.string.ks
    };

    private MainView activityCallback;
    private PlaybackConfig pageConfig;
    private ScrollListener dataLoader;
    private DownloadsPage listPresenter;
    private int downloadType = 0;


    private int getPageSize() {
        return 15;
    }

    /**
     * Called after each list change so the empty text follows the adapter's video count; the text
     * is the string for this tab.
     */
    private void updateEmptyView() {
        if (listPresenter.getPageAdapter().countVideos() == 0)
            listPresenter.showEmptyText(getString(tabTitleIds[downloadType]));
        else
            listPresenter.hideEmptyText();
    }

    private void scheduleDisplay() {
        TaskConfig item = ((DownloadsFragment) getParentFragment()).getPendingItem();
        if (item == null)
            return;

        // A pending item is handled only by the tab whose index equals its priority; posting
        // through EventDispatcher defers the work past the current setItems call.
        if (item.getPriority() == downloadType) {
            DownloadsFragment2 self = this;
            EventDispatcher.getInstance().post(() -> self.handleTask(item));
        }
    }

    private void handleTask(TaskConfig item) {
        // Skips the item when the fragment has lost its activity or view; the pending item then
        // stays in the parent for a later setItems.
        if (isReady()) {
            cancelTask(item);
            ((DownloadsFragment) getParentFragment()).clearPendingItem();
        }
    }

    // Replaces items that match an entry of the snapshot and appends the rest.
    private void mergeItems(List<RubbitTask> results, MediaItemGroups downloadResults) {
        if (results == null || downloadResults == null)
            return;
        List<RubbitTask> dtoItems = downloadResults.getAllItems();
        // Changes results in place, so setItems filters the merged list: results [A, B] with
        // snapshot [B', C] becomes [A, B', C], then sorted by priority.
        for (int i = 0; i < dtoItems.size(); i++) {
            RubbitTask dtoItem = dtoItems.get(i);
            boolean matched = false;
            for (int j = 0; j < results.size(); j++) {
                if (results.get(j).isSameTask(dtoItem)) {
                    results.set(j, dtoItem);
                    matched = true;
                    break;
                }
            }
            if (!matched)
                results.add(dtoItem);
        }
        TaskFilter.getInstance().sortByPriority(results);
    }

    public static DownloadsFragment2 newInstance(int downloadType) {
        DownloadsFragment2 instance = new DownloadsFragment2();
        Bundle args = new Bundle();
        // onCreate reads the same key back; without arguments the tab falls back to index 0.
        args.putInt("arg_download_to_display", downloadType);
        instance.setArguments(args);
        return instance;
    }

    private void initDataSource() {
        // Needs listPresenter's RecyclerView, so onViewCreated must build the presenter first.
        dataLoader = new ScrollListener(listPresenter.getRecyclerView(),
                ((DownloadsFragment) getParentFragment()).getToolbarHelper());
    }

    private void initListView(View view) {
        listPresenter = new DownloadsPage(view, pageConfig, downloadType, false) {

            @Override
            public int getLayoutId() {
                // The page size of 15 is returned here as well as being passed to
                // findDefaultConfigItem in onCreate.
                return DownloadsFragment2.this.getPageSize();
            }

            @Override
            public AppCompatActivity getHostActivity() {
                return (AppCompatActivity) DownloadsFragment2.this.getActivity();
            }

            @Override
            public void onLoadMore() {
                dataLoader.getBehavior().setState(VisibilityMode.show);
            }

            @Override
            public boolean isEditable() {
                return DownloadsFragment2.this.isReady();
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter and detaches the scroll behavior; getCount2, getItems and
        // refreshItems check for null, so they are still callable between onDestroyView and the
        // next onViewCreated.
        if (listPresenter != null)
            listPresenter.onDestroy();
        listPresenter = null;
        if (dataLoader != null)
            dataLoader.setBehavior(null);
        dataLoader = null;
    }

    @Override
    public int getCount2() {
        return listPresenter == null ? 0
                : listPresenter.getCount2();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement MainView, or this cast throws ClassCastException.
        activityCallback = (MainView) context;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        pageConfig = AppUtils.findDefaultConfigItem(getPageSize());
        final Bundle args = getArguments();
        if (args != null && args.containsKey("arg_download_to_display"))
            downloadType = args.getInt("arg_download_to_display");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        return inflater.inflate(R.layout.c7, container, false);
    }

    @Override
    public void onDetach() {
        activityCallback = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        initListView(view);
        initDataSource();
    }

    public boolean isReady() {
        return getActivity() != null && getView() != null;
    }

    public List<RubbitTask> getItems() {
        return listPresenter == null ?
                new ArrayList<>() : listPresenter.getItems();
    }

    /**
     * Order matters: the list is reset, merged with the buffer snapshot, filtered for this tab and
     * added before the empty view is updated and the pending item is checked. A null results adds
     * no merge and leaves the empty view untouched.
     */
    public void setItems(List<RubbitTask> results) {
        listPresenter.refresh();
        mergeItems(results, TaskManager.getInstance().getBufferStatus());
        listPresenter.addItems(
                TaskFilter.getInstance().
                        filterTasks(results, null,
                                true, downloadType));
        if (results != null)
            updateEmptyView();
        // The tab's ad place asks for an ad once the tab's items are in.
        listPresenter.startLoading();
        scheduleDisplay();
    }

    public boolean cancelTask(TaskConfig item) {
        return listPresenter.handleTaskEvent(item);
    }

    public void refreshItems() {
        if (listPresenter != null)
            listPresenter.refresh();
    }

    private TagCallback dataListener = new TagCallback() {
        @Override
        public String getLabel() {
            // Holds the tab index so each tab registers under its own label.
            return "DownloadsFragmentPage:" + downloadType;
        }

        @Override
        public void onReplace(RubbitTask oldItem, RubbitTask newItem) {
            // If both tasks belong to this tab, the row is replaced in place; if only the old one
            // does, it is removed; otherwise the new task goes through onAddAll, which checks its
            // state again for this tab.
            if (TaskFilter.getInstance().matchesType(oldItem, downloadType)
                    && TaskFilter.getInstance().matchesType(newItem, downloadType)) {
                listPresenter.replaceItem(oldItem, newItem);
                updateEmptyView();
            } else if (TaskFilter.getInstance().matchesType(oldItem, downloadType))
                onRemoveAll(oldItem);
            else
                onAddAll(newItem);
        }

        // Tab 0 keeps every item; the other tabs keep only items whose status fits them.
        @Override
        public void onAddAll(RubbitTask... newItems) {
            if (newItems != null)
                for (RubbitTask item : newItems)
                    if (downloadType == 3) {
                        // Tab 3 keeps interrupted tasks, tab 2 complete ones and tab 1 active
                        // ones; a task whose state no longer fits is removed, so one call both
                        // adds and drops rows.
                        if (DownloadTaskUtils.
                                getInstance().
                                isInterruptedState(item.getDetailedState()))
                            listPresenter.insertItems(item);
                        else
                            listPresenter.removeItems(item);
                    } else if (downloadType == 2) {
                        if (DownloadTaskUtils.
                                getInstance().
                                isCompleteState(item.getDetailedState()))
                            listPresenter.insertItems(item);
                        else
                            listPresenter.removeItems(item);

                    } else if (downloadType == 1) {
                        if (DownloadTaskUtils.
                                getInstance().
                                isActiveState(item.getDetailedState()))
                            listPresenter.insertItems(item);
                        else
                            listPresenter.removeItems(item);
                    } else
                        listPresenter.insertItems(item);
            updateEmptyView();
        }

        @Override
        public void onRemoveAll(RubbitTask... newItems) {
            // Only the tasks that pass this tab's filter are passed to removeItems.
            listPresenter.removeItems(
                    TaskFilter.getInstance().
                            filterTaskArray(newItems, null,
                                    true, downloadType));
            updateEmptyView();
        }

        @Override
        public void onBegin() {

        }

        @Override
        public void onEnd() {

        }

        @Override
        public void onProgress(int code) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        listPresenter.onPause();
        // Unregistering here and registering again in onResume means task events reach
        // listPresenter only while the fragment is resumed.
        EventDispatcher.getInstance().removeListener(dataListener);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventDispatcher.getInstance().addListener(dataListener);
        listPresenter.onResume();
        final DownloadsFragment fragment = (DownloadsFragment) getParentFragment();
        // A parent controller that has not loaded yet leaves the list as it is; setItems is
        // expected to be called again once the tasks are there.
        if (fragment != null && fragment.getDownloadController().isLoaded())
            setItems(fragment.getDownloadController().getTasks());
    }

}
