/*
 * Drives a dialog that downloads the first N items of a playlist as separate download tasks.
 * loadPlaylist either shows the playlist details already held or fetches them in the background
 * first; the dialog then reports a format index, an item limit and a folder back to the presenter.
 * loadMore pages through the playlist until the shared item list holds at least the limit, then
 * submitDownloadTasks turns those items into tasks and hands them to TaskManagerService in
 * batches. Calls that touch the view return early while it is null, and background callbacks
 * re-check it before use.
 */
package app.taskmanager.playlist;

import app.file.DocumentFile;

import app.adapter5.RatingDialog;
import app.adapter5.ToastUtils;

import app.dialog.BackgroundTask;

import app.download.task.RubbitTask;

import app.folder.picker.FolderPickerFragment;
import app.folder.picker.FolderPickerFragment.FolderSelectListener;
import app.folder.picker.StorageSettings;

import app.intent2.YtApiTask;

import app.main.contract.ObjectReceiver;

import app.media3.Media;
import app.media3.MediaList;
import app.media3.MediaWrapper;

import app.model5.PreferredDownload;

import app.response3.ErrorCode;
import app.response3.MediaItemsData;
import app.response3.PlaylistRequest;
import app.response3.ResultResponse;

import androidx.core.content.ContextCompat;

import app.settings3.AppPreferences;

import app.taskmanager.ItemList;


import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;
import com.dalmera.rubbit.R;
import com.dalmera.rubbit.services.TaskManagerService;
import com.dalmera.rubbit.taskmanager.model.download.PreferredType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import playlist.dialog.PlaylistDownloadView;
import app.util2.AppUtils;

public class DownloadPlaylistPresenter implements FolderSelectListener,DownloadPlaylistView {
    /**
     * Dialog this presenter drives; it may be null or replaced through setView, so methods and
     * callbacks re-check it before use.
     */
    private PlaylistDownloadView view;
    /**
     * Folder that tasks are saved to; it starts at the default download location and changes when
     * the folder picker returns.
     */
    private String downloadPath;
    /**
     * Position in the format list shown by initView; getPreferredType maps it to a PreferredType,
     * and it is stored as the last used choice when tasks are submitted.
     */
    private int preferredTypeIndex;
    /**
     * Playlist items gathered so far; fetchPlaylist replaces its contents and loadMore appends,
     * and the first downloadLimit entries are what gets downloaded.
     */
    private List<Media> items;
    private MediaList playlist;
    /**
     * Paging state for loadMore: pageToken is sent as the previous URL and playlistId as the
     * continuation data, and both are overwritten from each response.
     */
    private String pageToken,playlistId;
    /**
     * Number of items to download; initView sets a start value and the dialog changes it through
     * setDownloadLimit.
     */
    private int downloadLimit;

    /**
     * Reads the default folder and the last used format index from preferences, and swaps a null
     * item list for an empty one so later size checks and appends never meet null.
     */
    public DownloadPlaylistPresenter(MediaList playlist,List<Media> mediaList,String playlistId,String pageToken,PlaylistDownloadView view){
        downloadPath = AppPreferences.getDefaultDownloadLocation();
        this.playlist = playlist;
        this.items = mediaList;
        this.playlistId = playlistId;
        this.pageToken = pageToken;
        preferredTypeIndex = AppPreferences.getLastUsedPlaylistDownloadResolution();
        if (items == null){
            items = new ArrayList<>();
        }
        this.view = view;
    }

    /**
     * Looks up a string resource through the view's context, giving an empty string when no view
     * is attached.
     */
    private String getStringOrEmpty(int strId){
        if (view == null)
            return "";
        return view.getContext().getResources().getString(strId);
    }


    /**
     * Fetches playlist details and its first page in the background, replacing the held playlist
     * and items, then fills the dialog; on failure it shows one of two messages depending on
     * connectivity and hides the dialog.
     */
    private void fetchPlaylist(){
        if (view == null)
            return;
        new BackgroundTask<Boolean>().runTask(view.getContext(), getStringOrEmpty(R.string.me), new BackgroundTask.Task<Boolean>() {
            @Override
            public Boolean execute() {
                if (view == null){
                    return false;
                }
                try{
                    JSONObject searchParameters = new JSONObject();
                    JSONObject playlistRequest = new JSONObject();
                    PlaylistRequest request = new PlaylistRequest(playlist);
                    request.writeToJson(playlistRequest);
                    searchParameters.put("playlistDetailArgument", playlistRequest);

                    YtApiTask ytApiTask = new YtApiTask(view.getContext(), new YtApiTask.ApiParams(7, searchParameters));
                    TaskResult<MediaItemsData, ErrorCode> searchResponse = new ResultResponse(ytApiTask.executeSync());
                    if (!searchResponse.getStatus()){
                        return false;
                    }else{
                        applyResult(searchResponse.getSuccess());
                        return true;
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
                return false;
            }

            // Keeps the old playlist or items when the response leaves them null; otherwise the
            // items are cleared and refilled with the unwrapped media.
            private void applyResult(MediaItemsData data){
                if (data.getMediaList()!=null){
                    playlist = data.getMediaList();
                }
                if (data.getItems()!=null){
                    items.clear();
                    for(MediaWrapper item : data.getItems())
                        items.add(item.getMedia());
                }
            }

            @Override
            public void runOnUi(Runnable runnable) {
                if (view!=null)
                    view.post(runnable);
            }

            @Override
            public void onResult(Boolean success) {
                if (view == null){
                    return;
                }
                if (success){
                    initView();
                }else{
                    ToastUtils.showShort(view.getContext(),
                            AppUtils.NetworkUtils.isConnected(view.getContext()) ? R.string.gb : R.string.kp);
                    if (view != null){
                        view.hide();
                    }
                }
            }
        });
    }

    /**
     * Index order matches the labels set in initView, M4A through 144P; any index outside 0 to 7
     * falls back to M4A through the default label placed before case 0.
     */
    private PreferredType getPreferredType(){
        switch (preferredTypeIndex){
            default:
            case 0:
                return PreferredType.m4a;
            case 1:
                return PreferredType.mp3;
            case 2:
                return PreferredType._1080p;
            case 3:
                return PreferredType._720p;
            case 4:
                return PreferredType._480p;
            case 5:
                return PreferredType._360p;
            case 6:
                return PreferredType._240p;
            case 7:
                return PreferredType._144p;
        }
    }

    /**
     * Builds one task per item up to downloadLimit, so with 120 items and a limit of 100 only the
     * first 100 are queued.
     */
    private void submitDownloadTasks(){
        if (view == null)
            return;
        // Stores the format so the next dialog preselects it.
        AppPreferences.setLastUsedPlaylistDownloadResolution(preferredTypeIndex);
        PreferredType type = getPreferredType();
        ArrayList<RubbitTask> rubbitTasks = new ArrayList<>();
        for (int i=0;i<items.size();i++){
            if (i>=downloadLimit)
                break;
            Media media = items.get(i);
            // Each task gets the current time plus its index as a number, keeping those values
            // distinct within one submission.
            RubbitTask task = new RubbitTask(new PreferredDownload(media,type,
                    AppPreferences.isUseFallbackLogicForPreferredDownloads(),downloadPath,
                    AppPreferences.getDefaultChunksCount(),null),System.currentTimeMillis()+i);
            rubbitTasks.add(task);
        }
        // Hand the tasks to the service in batches
        List<ArrayList<RubbitTask>> splitList = new ArrayList<>();
        // A list of 50 or fewer goes as one batch; a larger list is drained from the front, and
        // the inner loop adds while the batch holds at most 50, so each full batch ends with 51:
        // 120 tasks split as 51, 51 and 18.
        if (rubbitTasks.size() <= 50){
            splitList.add(rubbitTasks);
        }else{
            while (rubbitTasks.size() > 0){
                ArrayList<RubbitTask> newSplit = new ArrayList<>();
                Iterator<RubbitTask> iterator = rubbitTasks.iterator();
                while (newSplit.size() <= 50 && iterator.hasNext()){
                    newSplit.add(iterator.next());
                    iterator.remove();
                }
                splitList.add(newSplit);
            }
        }

        for (ArrayList<RubbitTask> group : splitList){
            // Each batch is sent as an ItemList extra in its own intent that starts
            // TaskManagerService as a foreground service.
            Intent intent = new Intent(view.getContext(), TaskManagerService.class);
            intent.putExtra("com.rubbit.extrataskmanagertask", new ItemList(group));
            ContextCompat.startForegroundService(view.getContext(), intent);
        }
        // Once everything is queued, closes the hosting dialog if there is one, then hides the
        // view.
        if (view.getHost() != null)
            view.getHost().dismiss();
        view.hide();
    }

    /**
     * Shows the title and the limit range, and preselects the stored format and folder.
     */
    private void initView(){
        if (view == null)
            return;
        view.setTitle(playlist.getTitle());
        // A mix is capped at 500 whatever its count; otherwise the count is capped at 500, and the
        // initial selection at 100: 37 items give 37 and 37, 800 items give 500 and 100.
        int maxPlaylistCount = (int) (playlist.isYoutubeMix() ? 500 : Math.min(500,playlist.getMediaCount()));
        int startCount = Math.min(maxPlaylistCount,100);
        view.setCount(maxPlaylistCount);
        view.setCountSelection(startCount);
        // Keeps the limit in step with the selection shown, since the dialog reports later changes
        // through setDownloadLimit.
        downloadLimit = startCount;
        view.setItems("M4A","MP3","1080P","720P","480P","360P","240P","144P");
        view.setItemSelection(preferredTypeIndex);
        view.setSummary(downloadPath);
    }

    @Override
    public void loadPlaylist() {
        // Uses the held data when the title is present and either the count is known, the playlist
        // is a mix, or no items are held yet; otherwise it fetches the details first.
        if (!AppUtils.StringUtils.isEmpty(playlist.getTitle()) && (playlist.getMediaCount()!=0 || playlist.isYoutubeMix() || items.size()<=0)){
            initView();
        }else{
            fetchPlaylist();
        }
    }

    @Override
    public void onFolderSelected(DocumentFile file) {

    }

    /**
     * The folder the picker returns becomes the download path and is shown as the summary.
     */
    @Override
    public void onFolderCancelled(DocumentFile file) {
        downloadPath = file.getAbsolutePath();
        if (view!=null)
            view.setSummary(downloadPath);
    }

    @Override
    public void loadMore() {
        if (view == null)
            return;
        if (items.size() >= downloadLimit){
            submitDownloadTasks();
        }else{
            new BackgroundTask<Boolean>().runTask(view.getContext(), getStringOrEmpty(R.string.me), new BackgroundTask.Task<Boolean>() {
                @Override
                public Boolean execute() {
                    if (view != null){
                        Context context = view.getContext();
                        // Requests continuation pages one after another, appending items and
                        // advancing the paging state, until the list reaches downloadLimit or a
                        // request fails; a JSON error goes round the loop again.
                        do {
                            try{
                                JSONObject searchParameters = new JSONObject();
                                JSONObject playlistRequest = new JSONObject();
                                PlaylistRequest request = new PlaylistRequest(playlist);
                                request.setPreviousUrl(pageToken);
                                request.setContinuationData(playlistId);
                                request.writeToJson(playlistRequest);
                                searchParameters.put("playlistDetailArgument", playlistRequest);

                                YtApiTask ytApiTask = new YtApiTask(context, new YtApiTask.ApiParams(7, searchParameters));
                                TaskResult<MediaItemsData, ErrorCode> searchResponse = new ResultResponse(ytApiTask.executeSync());
                                if (!searchResponse.getStatus()){
                                    return false;
                                }else{
                                    MediaItemsData data = searchResponse.getSuccess();
                                    if (data.getMediaList()!=null){
                                        playlist = data.getMediaList();
                                    }
                                    if (data.getItems()!=null){
                                        for(MediaWrapper item : data.getItems())
                                            items.add(item.getMedia());
                                    }
                                    playlistId = data.getContinuationData();
                                    pageToken = data.getPreviousUrl();
                                    if (items.size() >= downloadLimit)
                                        return true;
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        } while (items.size() < downloadLimit);
                    }
                    return false;
                }
                @Override
                public void runOnUi(Runnable runnable) {
                    if (view!=null)
                        view.post(runnable);
                }
                @Override
                public void onResult(Boolean success) {
                    if (items.size() >= downloadLimit){
                        submitDownloadTasks();
                    }else if (view != null){
                        ToastUtils.showShort(view.getContext(),
                                AppUtils.NetworkUtils.isConnected(view.getContext()) ? R.string.gb : R.string.kp);
                    }
                }
            });
        }
    }

    @Override
    public MediaList getPlaylist() {
        return playlist;
    }

    @Override
    public void setDownloadLimit(int downloadLimit) {
        this.downloadLimit = downloadLimit;
    }

    @Override
    public void showDownloadDialog() {
        if (view == null)
            return;
        StorageSettings storageSettings = new StorageSettings.Builder()
                .openPath(downloadPath, new ObjectReceiver() {
            @Override
            public void onReceive(Object object) {
                // Shows the rating dialog only when the view's context is an Activity.
                if (view!=null && view.getContext() != null && view.getContext() instanceof Activity)
                    RatingDialog.getInstance().showDialog((Activity) view.getContext(),null);
            }
        }).setSortable(true).setShowHidden(false).setAllowWrite(true).build();
        if (view.getContext() != null && view.getContext() instanceof AppCompatActivity){
            FolderPickerFragment.newInstance(storageSettings)
                    .setListener(this).
                    showIn((AppCompatActivity) view.getContext());
        }
    }

    @Override
    public void closeView() {
        if (view != null)
            view.hide();
    }

    @Override
    public void setView(PlaylistDownloadView view) {
        this.view = view;
    }

    @Override
    public void setPreferredTypeIndex(int preferredTypeIndex) {
        this.preferredTypeIndex = preferredTypeIndex;
    }
}
