/*
 * Drives an extraction sheet. An Extractor model fetches a Session whose primary, secondary and
 * tertiary sections become subtitle groups in a PlaylistPresenter adapter, and the task chosen in
 * each group is gathered back into the list passed to extractFiles. An AsyncLoader separately
 * fetches an AdView that is either shown as content or set as the adapter's error row. A sheet
 * view is attached and detached through attach, and most steps check it for null, so callbacks
 * that arrive while detached do nothing. onPause cancels model and loader; onResume schedules a
 * refresh and a loader check 600 ms later.
 */
package app.ui.presenter;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmera.extractorplugin.internal.model.ExtractionError;
import com.dalmera.rubbit.R;

import java.util.ArrayList;
import java.util.List;

import ad.container.AdView;

import app.response3.MediaItemsData;

import app.media2.ErrorCode;

import app.media3.MediaContainer;
import app.media3.MediaWrapper;

import app.tasks.ui.RenameDialog;

import app.main.contract.MainView;
import app.main.contract.ObjectListener;

import app.downloads.EventHub;

import app.download.tasks.TaskConfig;

import app.home3.AsyncLoader;
import app.home3.AsyncLoaderImpl;

import app.extractor5.Extractor;
import app.extractor5.ExtractorImpl;

import app.playlist4.PlaylistState;

import app.task.mapper.MediaSelector;
import app.task.mapper.TaskInfoMapper;

import app.subtitle.dialog.SubtitleSelectDialog;
import app.subtitle.model.SubtitleGroup;
import app.subtitle.model.SubtitleSettings;

import app.media5.PlaybackConfig;

import playlist.presenter.PlaylistPresenter;
import playlist.presenter.PlaylistView;

import app.ui.item.TaskItem;

import app.sheet.view.SheetView;

import app.model4.Group;
import app.model4.Session;
import app.model4.ViewState;
import app.model4.ShareLinks;

import app.database.TaskStore;

import app.download.task.RubbitTask;

import app.model5.SiteInfo;

import app.adapter5.LoginNavigator;
import app.adapter5.ActionHandler;
import app.adapter5.ToastUtils;

import app.taskmanager.EventDispatcher;
import app.util2.AppUtils;

public class ExtractPresenter implements AsyncLoader.AsyncLoaderCallback, Extractor.ExtractorCallback, ExtractView {

    private  SheetView view;

    /**
     * Loads the AdView handled in onResult; started by tryStartDownload, cancelled on pause and
     * detach, destroyed in release.
     */
    private AsyncLoader downloader;

    private Extractor model;

    /**
     * Dialog that openItem uses to show a picked task together with the adapter's current subtitle
     * settings.
     */
    private RenameDialog billing;

    private TaskInfoMapper itemFactory;

    /**
     * Default config for task type 14, looked up once in the constructor; getLayoutType reads its
     * score and count.
     */
    private PlaybackConfig settings;

    /**
     * AdView accepted by onResult; replayed on re-attach, destroyed on detach and resumed in
     * release.
     */
    private AdView pendingTask;

    private PlaylistView adapter;

    private ActionHandler cache;

    /**
     * Collaborators are built eagerly, and settings must be resolved before the PlaylistPresenter
     * that receives it; the anonymous subclass reads its title from the attached view and returns
     * an empty string while detached.
     */
    public ExtractPresenter(ViewState  viewState) {
        this.model = new ExtractorImpl(viewState);
        downloader = new AsyncLoaderImpl();
        billing = new RenameDialog();
        itemFactory = new TaskInfoMapper();
        cache = new ActionHandler();
        settings = AppUtils.findDefaultConfigItem(getTaskType());
        adapter = new PlaylistPresenter(settings) {

            @Override
            public String getTitleText() {
                return view == null ? "" : view.getContext().getString(R.string.i7);
            }
        };

    }

    /**
     * Called from onPause: stops both background jobs, then removes the adapter's loading row.
     */
    private  void cancelAll() {
        if (model != null) {
            model.cancel();
        }
        if (downloader != null) {
            downloader.cancel();
        }
        clearList();
    }

    /**
     * Collects the tasks to extract. With no session or an expired one, the empty list goes
     * straight to extractFiles. Otherwise, for each nonempty section list, adapter.onRetry with
     * that group's id (1 primary, 0 tertiary, 2 secondary, the ids used by onLoaded) gives the
     * group index, and that group's items are appended in the order primary, tertiary, secondary.
     */
    private  void buildItems() {
        List list = new ArrayList();
        Session session = this.model.getRequestConfig();
        if (session == null || session.isExpired()) {
            this.model.extractFiles(list, this);
            return;
        }
        if (!AppUtils.isEmpty(session.getPrimarySections())) {
            List items = session.getPrimarySections().get(adapter.onRetry(1)).getItems();
            if (!AppUtils.isEmpty(items)) {
                list.addAll(items);
            }
        }
        if (!AppUtils.isEmpty(session.getTertiarySections())) {
            List items2 = session.getTertiarySections().get(adapter.onRetry(0)).getItems();
            if (!AppUtils.isEmpty(items2)) {
                list.addAll(items2);
            }
        }
        if (!AppUtils.isEmpty(session.getSecondarySections())) {
            List items3 = session.getSecondarySections().get(adapter.onRetry(2)).getItems();
            if (!AppUtils.isEmpty(items3)) {
                list.addAll(items3);
            }
        }
        this.model.extractFiles(list, this);
    }

    private  void clearList() {

        adapter.removeLoading();
    }

    /**
     * Data the loader already holds is shown as the error row first. A new load starts only when
     * the loader is idle and either has no data or consumeReady returns true; an idle loader with
     * data and consumeReady false keeps the current row.
     */
    private  void tryStartDownload() {
        if (this.view == null) {
            return;
        }
        if (this.downloader != null) {
            if (this.downloader.getData() != null) {
                adapter.setErrorItem(this.downloader.getData());
            }
            if (!this.downloader.isActive() && (this.downloader.getData() == null || this.downloader.consumeReady())) {
                this.downloader.start(this.view.getContext(), this.settings, this);
            }
        }

    }

    /**
     * Prefs of the current session, or null before any session exists; passed to showDetail.
     */
    private  SiteInfo getResultInfo() {
        if (model.getRequestConfig()!=null)
            return model.getRequestConfig().getPrefs();
        return null;
    }

    /**
     * Returns the view's context as MainView only when it implements that interface, else null, so
     * every caller must check for null.
     */
    private  MainView getHostActivity() {
        if (this.view == null || this.view.getContext()==null) {
            return null;
        }
        if (this.view.getContext() instanceof MainView){
            return (MainView) this.view.getContext();
        }
        return null;
    }
    private  void finishHost() {
        if (getHostActivity() != null) {
            getHostActivity().hideProgress();
        }
    }

    /**
     * Runs from a 600 ms post, by which time the view may be gone; the null check and the
     * swallowed exception keep a late refresh from failing.
     */
    private  void startTimedDownload() {
        try {
            if (this.view == null) {
                return;
            }
            this.model.refresh(getContext(), this);
        } catch (Exception e) {
        }
    }

    /**
     * Delayed loader check from resumeTimers; any exception it throws is dropped.
     */
    private  void startTimedCheck() {
        try {
            tryStartDownload();
        } catch (Exception e) {
        }
    }

    private  void clearSelection() {

     adapter.clearUnavailable();
    }

    private  void resumeTimers() {
        if (this.view == null) {
            return;
        }
        // Same guard as startDownload: refresh only when no extraction runs and there is no
        // session or its sections are all empty. The loader check below is scheduled either way, also
        // after 600 ms.
        if (!this.model.isExtracting() && (this.model.getRequestConfig() == null || this.model.getRequestConfig().areSectionsEmpty())) {
            clearSelection();
            this.view.postDelayed(() -> {
                startTimedDownload();
            }, 600L);
        }

        this.view.postDelayed(() ->{
            startTimedCheck();
        }, 600L );

    }



    /**
     * A non-null view replays what the presenter already holds (source detail, session groups,
     * accepted task) and then links the adapter to the view's adapter. A null view acts as detach:
     * the held task is destroyed, rows cleared and the loader cancelled.
     */
    @Override
    public void attach(SheetView view) {
        this.view = view;
        if (this.view != null) {
            if (this.model.getSource() != null) {
                onItemLoaded(this.model.getSource());
            }
            // A session is replayed only when it has some sections, the same case openItem
            // accepts.
            if (this.model.getRequestConfig() != null && !this.model.getRequestConfig().areSectionsEmpty()) {
                onLoaded(this.model.getRequestConfig());
            }
            if (this.pendingTask != null) {
                onResult(this.pendingTask);
            }
            adapter.setListener(view.getAdapter());
            return;
        }
        if (this.pendingTask != null) {
            this.pendingTask.destroy();
        }
        adapter.clearItems(false);
        if (this.downloader != null) {
            this.downloader.cancel();
        }
    }

    /**
     * The callback is dropped when no view is attached.
     */
    @Override
    public void post(Runnable callback) {
        if (this.view != null) {
            this.view.runOnUiThread(callback);
        }
    }

    /**
     * Shares only when the model has a source with an inner source and the host is a MainView.
     */
    @Override
    public void exportResult() {
        if (model.getSource() != null && model.getSource().getSource() != null && getHostActivity()  != null) {
            cache.share(new MediaContainer(new MediaWrapper(model.getSource().getSource())), getHostActivity());
        }
    }

    /**
     * Marks the result pinned and disabled before handing it to the host; the pinned flag makes
     * later onLoaded calls save again and stops onItemLoaded from showing the detail.
     */
    @Override
    public void saveResult() {
        if (getHostActivity() != null) {
            ViewState viewState = model.getResult();
            viewState.setPinned(true);
            viewState.setEnabled(false);
            getHostActivity().bindPresenter(model.getResult());

        }

    }

    @Override
    public void showResultPage() {
        ExtractionError extractionError = model.getModel();
        if (extractionError == null) {
            return;
        }
        // Only error codes 14 and 3 open the host's picker; other codes do nothing.
        if ((extractionError.getErrorCode() == 14 || extractionError.getErrorCode() == 3)&& getHostActivity()!=null) {
            getHostActivity().showPickerOption(model.getSource().getSource());
        }


    }


    @Override
    public PlaylistView getAdapter() {
        return adapter;
    }

    /**
     * Seeds the subtitle dialog with the adapter's current settings and writes the chosen settings
     * back into the adapter.
     */
    @Override
    public void pickPlugin() {
        if (view != null) {
            new SubtitleSelectDialog(
                    adapter.getPlayingItem()).show(view.getContext() , new SubtitleSelectDialog.SettingsListener() {
                @Override
                public void onSettingsChanged(SubtitleSettings settings) {
                  adapter.setPlayingItem(settings);
                    
                }
            });
        }
    }

    /**
     * Positions at or past the item count are ignored. Only group rows (type 2) take the new
     * selected index; the row is redrawn and buildItems collects the tasks again, so the new
     * choice reaches the next extractFiles.
     */
    @Override
    public void updateItemValue(int viewPosition, int val) {
        if (view == null || viewPosition >= adapter.getItemCount()) {
            return;
        }

        TaskItem taskItem = adapter.getItem(viewPosition);
        if (taskItem.getType() == 2) {
            taskItem.getTask().setSelectedIndex(val);
            view.getAdapter().notifyItemChanged(viewPosition);
            buildItems();
        }
    }

    @Override
    public void onTaskChanged(AdView task, int viewPosition) {
        this.downloader.markFinished();
    }

    /**
     * Needs an Activity context; true only when the selection built from the current result has
     * groups and a selected group that is not empty.
     */
    @Override
    public boolean canSubmit() {
        if (getContext() != null && (getContext() instanceof Activity)) {
            PlaylistState result = new MediaSelector().createSelection((Activity) getContext(), model.getResult(), false, false, true);
            return result != null && !AppUtils.isEmpty(result.getGroups()) && !AppUtils.isEmptyResult(result.getSelectedGroup());
        }
        return false;
    }

    /**
     * group picks the section list with onLoaded's ids (0 tertiary, 1 primary, 2 secondary),
     * viewType the group inside it and position the task; e.g. openItem(1, 0, 2) takes the third
     * task of the first primary group. Any other group leaves data null and nothing opens.
     */
    @Override
    public void openItem(int group, int viewType, int position) {
        RubbitTask data;
        Session requestInfo = this.model.getRequestConfig();
        if (requestInfo == null || requestInfo.areSectionsEmpty()) {
            return;
        }
        switch (group) {
            case 0:
                List<Group> nodes = requestInfo.getTertiarySections();
                data = nodes.get(viewType).getItems().get(position);
                break;
            case 1:
                List<Group> nodes2 = requestInfo.getPrimarySections();
                data = nodes2.get(viewType).getItems().get(position);
                break;
            case 2:
                List<Group> nodes3 = requestInfo.getSecondarySections();
                data = nodes3.get(viewType).getItems().get(position);
                break;
            default:
                data = null;
                break;
        }
        if (data != null && getContext() != null) {
            // The task is stamped with the current time before the dialog shows it.
            data.setMajorChangeTimeStamp(System.currentTimeMillis());
            // The context is cast to AppCompatActivity, so the host must be one.
            billing.show(data, this.adapter.getPlayingItem(), (AppCompatActivity) getContext(), new ObjectListener() {
                @Override
                public void onRemoved(Object data3) {
                }

                // After the dialog adds the task, the session's banner task, if any, is removed
                // from the store and announced, listeners get a TaskConfig, a toast shows and the
                // sheet closes.
                @Override
                public void onAdded(Object data3) {
                    if (ExtractPresenter.this.view != null) {
                        if (ExtractPresenter.this.getContext() == null) {
                            return;
                        }
                        RubbitTask task = ExtractPresenter.this.model.getResult().getSession().getBanner();
                        if (task != null) {
                            new TaskStore().removeTask(task);
                            EventDispatcher.getInstance().postItemsLoaded(null, task);
                        }
                        EventHub.getInstance().notifyListeners(new TaskConfig(0, true));
                        ToastUtils.showShort(ExtractPresenter.this.getContext(), R.string.fn);
                        ExtractPresenter.this.view.requestClose();

                    }
                }
            });
        }
    }

    @Override
    public void onFailed() {

    }

    /**
     * The toast shows only when checkLogin returns false for the current source and error.
     */
    @Override
    public void showError() {
        ExtractionError extractionError = model.getModel();
        if (getContext() != null && extractionError != null) {
            if (!new LoginNavigator().checkLogin(getContext(), model.getSource().getSource(), extractionError)) {
                ToastUtils.showShort(getContext(), R.string.b_);
            }

        }

    }

    @Override
    public void refreshView(int requestCode) {
        if (getHostActivity() != null) {
            getHostActivity().showEmptyView();
        }
    }

    /**
     * Destroys the loader and resumes the held task.
     */
    @Override
    public void release() {
        if (this.downloader != null) {
            this.downloader.onDestroy();
        }
        if (this.pendingTask != null) {
            this.pendingTask.resume();
        }
    }

    @Override
    public void showMessage(int type, String result) {
        AppUtils.openLink(result);
    }

    /**
     * Stops loading and clears unavailable rows before refreshing, and only with no extraction
     * running and no session or only empty sections, so an existing session is not fetched again.
     */
    @Override
    public void startDownload() {
        if (this.view != null && getContext() != null) {
            if (!this.model.isExtracting() && (this.model.getRequestConfig() == null || this.model.getRequestConfig().areSectionsEmpty())) {
                this.model.stopLoading();
                clearSelection();
                this.model.refresh(getContext(), this);
            }
        }

    }

    /**
     * Also chooses the default config in the constructor.
     */
    @Override
    public int getTaskType() {
        return 14;
    }

    @Override
    public void onPreloaded(MediaItemsData result) {

    }

    @Override
    public void onFailed(app.response3.ErrorCode result) {

    }

    /**
     * Turns the extraction error into the adapter's loading row, then resets the view.
     */
    @Override
    public void onModelLoaded(ExtractionError data) {
        Context context = getContext();
        if (context != null) {
            adapter.setLoadingItem(this.itemFactory.toDisplayInfo(data, context));

        }
        if (view!=null)
            view.resetState();
    }

    /**
     * No settings gives 3, and a score of zero or less always gives count. Otherwise positions
     * before the data items use score and the rest use count; e.g. score 2 and count 4 give 2
     * before the data and 4 on data rows.
     */
    @Override
    public int getLayoutType(int position) {
        if (settings ==null)
            return 3;
        if (settings.getScore()<=0)
            return settings.getCount();
        return adapter.isBeforeDataItems(position) ? settings.getScore(): settings.getCount();

    }


    @Override
    public Context getContext() {
        return this.view == null ? null : this.view.getContext();
    }

    @Override
    public ViewState getResult() {
        return model.getResult();
    }

    @Override
    public void onItemsLoaded(List<MediaWrapper> items) {

    }

    @Override
    public void onPause() {
        cancelAll();
    }

    @Override
    public void onResume() {
        resumeTimers();
    }

    @Override
    public void onError(ErrorCode errorCode) {

    }

    /**
     * Builds at most three group rows, in the order primary (id 1), secondary (id 2, with the
     * session events) and tertiary (id 0), skipping empty section lists. When at least one group
     * exists, the groups go to the adapter and buildItems starts extracting their selected tasks;
     * with none, nothing more happens.
     */
    @Override
    public void onLoaded(Session session) {
        if (this.view != null && getContext() != null) {
            // A state already moved to the large detail (pinned by saveResult) is saved straight
            // away again and no groups are built.
            if (this.model.getResult().isPinned()) {
                saveResult();
                return;
            }
            onItemLoaded(this.model.getSource());
            view.resetState();
            List<SubtitleGroup> items = new ArrayList<>();
            if (!AppUtils.isEmpty(session.getPrimarySections())) {
                items.add(itemFactory.buildTask(1, getContext().getString(R.string.bi), R.drawable.dk, session.getPrimarySections()));
            }
            if (!AppUtils.isEmpty(session.getSecondarySections())) {
                items.add(itemFactory.buildTaskWithFiles(2, getContext().getString(R.string.tt), R.drawable.ee, session.getSecondarySections(), session.getEvents()));
            }
            if (!AppUtils.isEmpty(session.getTertiarySections())) {
                items.add(itemFactory.buildTask(0, getContext().getString(R.string.io), R.drawable.du, session.getTertiarySections()));
            }
            if (items.size() > 0) {
                adapter.setPlaylistGroups(items);
                buildItems();
            }
        }
    }


    @Override
    public void onItemLoaded(ShareLinks data) {
        // Pinned states never show the detail view.
        if (this.view != null && !this.model.getResult().isPinned()) {
            this.view.showDetail(data.getSource(), getResultInfo());
        }
    }

    /**
     * Forwards progress to the adapter with the task turned into status info.
     */
    @Override
    public void onProgress(int trackId, int statusCode, int taskId, RubbitTask data) {
        this.adapter.bindTrackProgress(trackId, statusCode, taskId, this.itemFactory.toStatusInfo(data));
    }

    @Override
    public void onResult(AdView task) {
        // A task is kept only when a view is attached, its category is 3, load type is not 1 and
        // feed type is 1; any other task becomes the error row.
        if (this.view == null || task.getConfig().getCategory() != 3 || task.getConfig().getLoadType() == 1 || task.getConfig().getFeedType() != 1) {
            this.adapter.setErrorItem(task);
            return;
        }
        // An accepted task is kept and shown, and the host's progress is hidden 10 ms later.
        this.pendingTask = task;
        this.view.showContent(this.pendingTask);
        this.view.postDelayed(() ->{
            finishHost();
        }, 10L);

    }
}
