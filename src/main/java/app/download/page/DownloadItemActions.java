/*
 * Turns a choice made on a download item into work: queueing, starting, converting, sharing,
 * opening, renaming, relinking or deleting the task's files. getInstance returns one lazily
 * created instance, and its fields hold the current options dialog, progress dialog, popup menu
 * and metadata editor for every caller. showOptions opens the options dialog, which calls
 * onOptionSelected with an option code. Each branch reads its task from that dialog and either
 * hands it to the task manager or service, or opens a dialog whose confirmation does the work,
 * often on a new thread. Results come back through EventDispatcher posts that close the progress
 * dialog and show a toast, while showPopupMenu and downloadTasks act on whole lists of tasks.
 */
package app.download.page;

import app.file.DocumentFile;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.activities.ActivityVideoPlayer;
import com.dalmera.rubbit.services.TaskManagerService;
import com.dalmera.rubbit.taskmanager.model.download.GeneralDownload;
import com.dalmera.rubbit.taskmanager.model.download.HackedDownload;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import app.resources.InputDialog;
import app.resources.DialogAction;

import app.util2.AppUtils.StringUtils;

import app.media3.FormatInfo;
import app.media3.Media;

import app.clip.CrashReporter;
import app.clip.WidthMeasuringAdapter;

import app.tasks.ui.DownloadDialog;
import app.tasks.ui.RenameDialog;

import app.main.contract.MainView;
import app.main.contract.ObjectListener;
import app.main.contract.ObjectReceiver;

import app.downloads.EventHub;

import app.model4.Caption;
import app.model4.Session;
import app.model4.ViewState;

import app.cover.CoverEditFragment;

import app.download.task.DownloadTaskUtils;
import app.download.task.RubbitTask;

import app.conversion.ConversionTask;
import app.conversion.OutputFormat;

import app.adapter5.RatingDialog;
import app.adapter5.ToastUtils;

import app.download.scan.FileScanTask;

import app.action2.BatchDownloadAction;
import app.action2.ConfirmAction;
import app.action2.StopServiceAction;

import app.taskmanager.EventDispatcher;
import app.taskmanager.ItemList;
import app.taskmanager.TaskExecutor;
import app.taskmanager.TaskManager;

import app.task3.AsyncJob;

import app.playlist4.PlaylistState;

import app.settings3.AppPreferences;

import app.download.tasks.TaskConfig;

import filesearch.FileSearcher;
import filesearch.SearchOptions;

import ffmpeg.install.VideoTaskExecutor;

import theming.ThemeUtils;
import theming.TintUtils;


import androidx.core.content.ContextCompat;

import app.web.EmbedUrlBuilder;

import app.storage.Category;
import app.util2.AppUtils;

/**
 * Acts as the listener passed to DownloadOptionsDialog.newInstance, so the dialog's chosen option
 * arrives in onOptionSelected together with the hosting activity.
 */
public class DownloadItemActions implements DownloadOptionsDialog.OptionSelectListener {

    /**
     * The dialog opened by showOptions. Every option branch reads its task from here, so a branch
     * runs on whichever dialog is current, and dismissLoading closes this dialog.
     */
    private DownloadOptionsDialog optionsDialog;
    /**
     * Filled on the first getInstance call and reused afterwards.
     */
    private static DownloadItemActions instance;
    /**
     * At most one progress dialog is tracked, because showProgressDialog dismisses the previous
     * one before replacing this reference.
     */
    private Dialog progressDialog;
    /**
     * The page popup menu. showPopupMenu closes any showing menu before building a new one.
     */
    ListPopupWindow popupMenu;

    /**
     * The metadata editor last shown by editMetadata. It is dismissed before a new editor replaces
     * it, so two editors are not left open from this class.
     */
    CoverEditFragment metaEditorDialog;

    /**
     * Time in milliseconds of the last successful showOptions call. It starts at -1, so on a first
     * call the 200 ms gap is always met.
     */
    private long lastShowTime = -1;

    /**
     * Passed to every metadata editor created in editMetadata. When the editor reports a result,
     * the options dialog is closed only if that result's status is true.
     */
    private AsyncJob.ResultCallback<CoverEditFragment.CoverDownloadTask> itemCallback = new AsyncJob.ResultCallback<CoverEditFragment.CoverDownloadTask>() {
        @Override
        public void onResult(CoverEditFragment.CoverDownloadTask result) {
            dismissLoadingIfDone(result);
        }
    };


    /**
     * Dispatches an option code from the options dialog. Codes not listed fall through to default
     * and do nothing. Branches that finish at once close the options dialog themselves, while
     * branches that open a prompt leave it open for the prompt's own path to close.
     */
    @Override
    public void onOptionSelected(int option, final AppCompatActivity activity) {
        switch (option) {
            // The cast requires the activity to implement MainView. Otherwise a ClassCastException
            // is thrown here, since this branch has no catch.
            case 20:
                ((MainView)activity).showItem(optionsDialog.getTask());
                dismissLoading();
                break;

            // Options 1, 2, 17, 18 and 19 share one sequence: queue the task through TaskManager,
            // notify EventHub listeners with the task's id, then close the options dialog.
            case 1:
                enqueueTask(optionsDialog.getTask());
                EventHub.getInstance().notifyListeners(new TaskConfig(0, optionsDialog.getTask().getRubbitTaskId()));
                dismissLoading();

                break;

            case 2:
                enqueueTask(optionsDialog.getTask());

                EventHub.getInstance().notifyListeners(new TaskConfig(0, optionsDialog.getTask().getRubbitTaskId()));
                dismissLoading();

                break;

            case 17:
                enqueueTask(optionsDialog.getTask());
                EventHub.getInstance().notifyListeners(new TaskConfig(0, optionsDialog.getTask().getRubbitTaskId()));
                dismissLoading();
                break;

            case 18:
                enqueueTask(optionsDialog.getTask());
                EventHub.getInstance().notifyListeners(new TaskConfig(0, optionsDialog.getTask().getRubbitTaskId()));
                dismissLoading();
                break;

            case 19:
                enqueueTask(optionsDialog.getTask());
                EventHub.getInstance().notifyListeners(new TaskConfig(0, optionsDialog.getTask().getRubbitTaskId()));
                dismissLoading();
                break;

            // Options 15, 16, 3 and 7, like 6 below, send the task to TaskManagerService instead
            // of the queue, then send the same EventHub notice as the queued options.
            case 15:
                startTaskManager(activity, optionsDialog.getTask());
                EventHub.getInstance().notifyListeners(new TaskConfig(0, optionsDialog.getTask().getRubbitTaskId()));
                dismissLoading();
                break;

            case 16:
                startTaskManager(activity, optionsDialog.getTask());
                EventHub.getInstance().notifyListeners(new TaskConfig(0, optionsDialog.getTask().getRubbitTaskId()));
                dismissLoading();
                break;

            case 3:
                startTaskManager(activity, optionsDialog.getTask());
                EventHub.getInstance().notifyListeners(new TaskConfig(0, optionsDialog.getTask().getRubbitTaskId()));
                dismissLoading();
                break;

            case 7:
                startTaskManager(activity, optionsDialog.getTask());
                EventHub.getInstance().notifyListeners(new TaskConfig(0, optionsDialog.getTask().getRubbitTaskId()));
                dismissLoading();
                break;

            // The break sits inside the try, so the switch is left here only when saveAsMp3 and
            // dismissLoading both return normally.
            case 5:
                try {
                    saveAsMp3(activity, optionsDialog.getTask().getSimpleHackedDownload());
                    dismissLoading();
                    break;
                } catch (Exception e) {
                    CrashReporter.reportError(e);
                }
                // on failure the task is handed to the task manager like option 6

            case 6:
                startTaskManager(activity, optionsDialog.getTask());
                EventHub.getInstance().notifyListeners(new TaskConfig(0, optionsDialog.getTask().getRubbitTaskId()));
                dismissLoading();
                break;

            // Both open the other-format screen for the same task. Option 21 also passes the task
            // as the one to replace, while option 12 passes null.
            case 12:
                convertToOtherFormat(activity, optionsDialog.getTask(), null);
                dismissLoading();

                break;

            case 21:
                convertToOtherFormat(activity, optionsDialog.getTask(), optionsDialog.getTask());
                dismissLoading();

                break;

            case 27:
                playOrShowUrl(activity, optionsDialog.getTask());
                dismissLoading();

                break;

            // Options 10 and 11 only show a confirmation. The options dialog is closed later by
            // prepareAndRename or removeTaskAsync, and only if the user confirms.
            case 10:
                confirmDelete(activity, optionsDialog.getTask());
                break;

            case 11:
                confirmAndAct(activity, optionsDialog.getTask());
                break;

            // The callback reads optionsDialog when it fires, not when the rename dialog opens. If
            // showOptions has replaced the dialog in between, the current dialog's task is the one
            // written and posted.
            case 22:
                new RenameDialog().show(optionsDialog.getTask(), null, activity, new ObjectListener() {
                    @Override
                    public void onAdded(Object item) {
                        if (optionsDialog.getTask() != null) {
                            TaskExecutor.getInstance().runWrite(optionsDialog.getTask());
                            EventDispatcher.getInstance().postItemsLoaded(null, optionsDialog.getTask());
                        }
                        EventHub.getInstance().notifyListeners(new TaskConfig(0, true));
                        dismissLoading();
                    }

                    @Override
                    public void onRemoved(Object item) {

                    }
                });

                break;

            // Options 13, 23, 24 and 25 each start with a file check or a dialog. Closing the
            // options dialog is left to the path each one takes.
            case 13:
                openDownloadedItem(activity, optionsDialog.getTask(), option);
                break;

            case 23:
                showFileNameInfo(activity, optionsDialog.getTask());
                break;

            case 24:
                renameFile(optionsDialog.getTask(), activity);
                break;

            case 25:
                editMetadata(activity, optionsDialog.getTask());
                break;

            // Same steps as option 1, but a failure from any step is reported and swallowed. When
            // that happens the options dialog stays open.
            case 26:
                try {
                    enqueueTask(optionsDialog.getTask());
                    EventHub.getInstance().notifyListeners(new TaskConfig(0, optionsDialog.getTask().getRubbitTaskId()));
                    dismissLoading();
                } catch (Exception e) {
                    CrashReporter.reportError(e);
                }
                break;

            // Adds the task to the shared selection, or removes it if present, then closes the
            // options dialog.
            case 14:
                DownloadSelection.getInstance().toggleItem(optionsDialog.getTask());
                dismissLoading();
                break;

            case 8:
                openStreamUrl(activity, optionsDialog.getTask());
                break;

            case 9:
                shareTask(activity, optionsDialog.getTask());
                break;

            default:
                break;
        }
    }

    /**
     * Used only through itemCallback. A false status leaves the options dialog open.
     */
    private void dismissLoadingIfDone(CoverEditFragment.CoverDownloadTask item) {
        if (item.getStatus()) {
            dismissLoading();
        }
    }

    /**
     * Clears the task's download link before wrapping the task in an ItemList under the service's
     * extra key. It uses the application context, so the service start does not hold the activity.
     */
    private void startTaskManager(Context context, RubbitTask task) {
        Intent intent = new Intent(context.getApplicationContext(), TaskManagerService.class);
        new DownloadTaskUtils().clearDownloadLink(task);
        intent.putExtra("com.rubbit.extrataskmanagertask", new ItemList(task));
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * Runs the DownloadTaskUtils chain, in which each call returns the utility so the next can
     * follow, in this order: download files, subtitles, HLS files, HLS URL cache, merge parts,
     * merge files, DASH files, DASH URL cache. It then posts the success toast through
     * showSuccess.
     */
    private void applyChangesAndNotify(Context context, RubbitTask task) {
        DownloadTaskUtils.getInstance().deleteDownloadFiles(task).removeSubtitleFiles(task).deleteHlsFiles(task).cacheHlsUrls(task).deleteMergeParts(task).deleteMergeFiles(task)
                .deleteDashFiles(task).cacheDashUrls(task);
        showSuccess(context, task);
    }

    /**
     * Wraps the download in a direct-convert ConversionTask for the given output format, passing
     * -1, -1.0F and null for the remaining arguments, then starts the service just as
     * startTaskManager does and shows a short toast.
     */
    private void startDownloadTask(Context context, HackedDownload download, OutputFormat outputFormat) {
        ConversionTask conversionTask = new ConversionTask(download, outputFormat, -1, -1.0F, null);
        conversionTask.setDirectConvert(true);
        final RubbitTask moreTask =  new RubbitTask(conversionTask);
        Intent intent = new Intent(context.getApplicationContext(), TaskManagerService.class);
        new DownloadTaskUtils().clearDownloadLink(moreTask);
        intent.putExtra("com.rubbit.extrataskmanagertask", new ItemList(moreTask));
        ContextCompat.startForegroundService(context, intent);
        ToastUtils.showShort(context.getApplicationContext(), R.string.e3);
    }

    /**
     * Closes any progress dialog, shows a short toast and runs the option again through
     * onOptionSelected, which reads the task from the current options dialog.
     */
    private void onRetryOption(AppCompatActivity context, int option) {
        dismissProgressDialog();
        ToastUtils.showShort(context.getApplicationContext(), R.string.hx);
        onOptionSelected(option, context);
    }

    /**
     * Routes a relinked task back to the action that needed its file: 13 opens it, 24 renames it,
     * and any other code, including 25, opens the metadata editor.
     */
    private void retryOptionWithTask(AppCompatActivity context, int option, RubbitTask task) {
        dismissProgressDialog();
        ToastUtils.showShort(context.getApplicationContext(), R.string.hx);
        if (option == 13) {
            openDownloadedItem(context, task, option);
        } else if (option == 24) {
            renameFile(task, context);
        } else {
            editMetadata(context, task);
        }
    }

    /**
     * Despite the name, nothing is renamed here. The task goes to TaskExecutor.submit, and the
     * returned task has its files cleaned up through applyChangesAndNotify, which closes the
     * progress dialog and shows the success toast.
     */
    private void prepareAndRename(final Context context, final RubbitTask task) {
        dismissLoading();
        showProgressDialog(context);

        TaskExecutor.getInstance().submit(task, new AsyncJob.ResultCallback<RubbitTask>() {
            @Override
            public void onResult(final RubbitTask updatedTask) {
                applyChangesAndNotify(context, updatedTask);
            }
        });
    }

    /**
     * Shares the finished file through a chooser with read permission granted on its URI. Only
     * simple and general downloads produce a file; other types get the same error toast as a
     * thrown exception.
     */
    private void shareTask(Context context, RubbitTask task) {
        try {
            // When canOpenStream returns true, a long toast is shown and nothing is shared.
            if (AppUtils.canOpenStream(context, task)) {
                ToastUtils.showLong(context, context.getString(R.string.cl));

                return;
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("*/*");
            DocumentFile file = null;
            // The path is location plus file name plus extension. For a general download the dot
            // is added only with a non-empty extension: name song with extension mp3 gives
            // song.mp3, and an empty extension gives song.
            switch (task.getType()) {
                case SIMPLE_HACKED_DOWNLOAD:
                    file = new DocumentFile(task.getSimpleHackedDownload().getDownloadLocation(), task.getSimpleHackedDownload().getFileName() + "." +
                            (task).getSimpleHackedDownload().getFormatInfo().getExtension());

                    break;

                case GENERAL_DOWNLOAD:
                    StringBuilder fileBuilder = new StringBuilder();
                    fileBuilder.append(task.getGeneralDownload().getFileName());
                    if (!TextUtils.isEmpty(task.getGeneralDownload().getFileExtension())) {
                        fileBuilder.append("." + task.getGeneralDownload().getFileExtension());
                    }
                    file = new DocumentFile(task.getGeneralDownload().getDownloadLocation(), fileBuilder.toString());
                    break;
            }
            if (file != null) {
                Uri fileUri = AppUtils.getFileUri(file);
                intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                AppUtils.grantUriRead(intent, fileUri);

                context.startActivity(Intent.createChooser(intent, context.getString(R.string.q2)));
            } else {
                ToastUtils.showShort(context, R.string.b_);
            }

        } catch (Exception e) {
            CrashReporter.reportError(e);
            ToastUtils.showShort(context, R.string.b_);
        }
    }

    /**
     * Queues the task as a one-item list through TaskManager.performAction with action code 1.
     */
    private void enqueueTask(RubbitTask task) {
        TaskManager.getInstance().performAction(1, new ItemList(task));
    }

    /**
     * Confirmation for option 10. The positive button leads to prepareAndRename; cancelling leaves
     * the options dialog open.
     */
    private void confirmDelete(final Context context, final RubbitTask task) {
        InputDialog.DialogBuilder builder = new InputDialog.DialogBuilder(context)
                .title(R.string.bd)
                .content(R.string.ch)
                .positiveText(R.string.nw)
                .negativeText(R.string.cg)
                .onPositive(new InputDialog.OnActionListener() {
                    @Override
                    public void onAction(InputDialog materialDialog, DialogAction which) {
                        prepareAndRename(context, task);
                    }
                });

        InputDialog dialog = builder.build();
        dialog.show();

    }

    /**
     * Same prompt text as confirmDelete, but with a different positive label, and confirming leads
     * to removeTaskAsync.
     */
    private void confirmAndAct(final Context context, final RubbitTask task) {
        InputDialog.DialogBuilder builder = new InputDialog.DialogBuilder(context)
                .title(R.string.bd)
                .content(R.string.ch)
                .positiveText(R.string.en)
                .negativeText(R.string.cg)
                .onPositive(new InputDialog.OnActionListener() {
                    @Override
                    public void onAction(InputDialog materialDialog, DialogAction which) {
                        removeTaskAsync(context, task);
                    }
                });

        InputDialog dialog = builder.build();
        dialog.show();

    }

    /**
     * Closes the options dialog, shows progress, then does the file work on a new thread so the
     * caller returns at once.
     */
    private void removeTaskAsync(final Context context, final RubbitTask task) {
        dismissLoading();

        showProgressDialog(context);

        // Order on the thread: saveToFile deletes the output file or files, runWrite is applied to
        // the task, the cleanup chain runs, and showFailure posts the progress dismissal and the
        // R.string.hz toast.
        new Thread() {
            @Override
            public void run() {
                saveToFile(task, context);
                TaskExecutor.getInstance().runWrite(task);
                DownloadTaskUtils.getInstance().deleteDownloadFiles(task).removeSubtitleFiles(task).deleteHlsFiles(task).cacheHlsUrls(task).deleteMergeParts(task).deleteMergeFiles(task)
                        .deleteDashFiles(task).cacheDashUrls(task);
                showFailure(context, task);
            }
        }.start();
    }

    /**
     * Finds the web page URL of the task's media for each media-backed type and passes it to
     * MainView.showTitle. Any exception, including a failed MainView cast, is reported and
     * swallowed.
     */
    private void openStreamUrl(final Context context, final RubbitTask task) {
        try {
            String url = null;
            Media media;
            switch (task.getType()) {
                case GENERAL_DOWNLOAD:

                    break;

                case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                    task.getDownloadAndConvertToAudio().getDownload().getMedia().getTitle();
                    media = task.getDownloadAndConvertToAudio().getDownload().getMedia();
                    url = media.getWebPageUrl();
                    break;

                case HACKED_DOWNLOAD_MUX:
                    task.getDownloadAndMux().getVideoToMux().getMedia().getTitle();
                    media = task.getDownloadAndMux().getVideoToMux().getMedia();
                    url = media.getWebPageUrl();
                    break;

                case HLS_TASK:
                    task.getHlsTask().getDownload().getMedia().getTitle();
                    media = task.getHlsTask().getDownload().getMedia();
                    url = media.getWebPageUrl();
                    break;

                case MULTIPART_DOWNLOAD_MERGE:
                    task.getMultiPartDownloadAndMerge().getDownload().getMedia().getTitle();
                    media = task.getMultiPartDownloadAndMerge().getDownload().getMedia();
                    url = media.getWebPageUrl();
                    break;

                case SIMPLE_HACKED_DOWNLOAD:
                    task.getSimpleHackedDownload().getMedia().getTitle();
                    media = task.getSimpleHackedDownload().getMedia();
                    url = media.getWebPageUrl();
                    break;

                case PREFERRED_HACKED_DOWNLOAD:
                    task.getPreferredDownload().getMedia().getTitle();
                    media = task.getPreferredDownload().getMedia();
                    url = media.getWebPageUrl();
                    break;

                default:
                    break;
            }

            // A general download has no media. Its link and file name are sent as parameters
            // through EmbedUrlBuilder, and the raw download link is shown instead of the built
            // address.
            if (task.getType().equals(RubbitTask.TaskType.GENERAL_DOWNLOAD)){

                String mId = task.getGeneralDownload().getDownloadLink();
                String t= task.getGeneralDownload().getFileName();
                EmbedUrlBuilder.of("https://www.service.example/download/general")
                .withParams()
                .addParam("url", mId)
                .addParam("title", t)
                .send();

                ((MainView)context).showTitle(task.getGeneralDownload().getDownloadLink());
                return;
            }

            ((MainView)context).showTitle("https://www.media.example/media?mode=2" + "&url=" + (url == null ? "" : Uri.encode(url)));

        } catch ( Exception e) {
            CrashReporter.reportError(e);
        }
    }

    /**
     * Same URL lookup as openStreamUrl, but the result goes to MainView.setSubtitle unencoded. For
     * types the switch skips, url stays null and null is passed.
     */
    private void playOrShowUrl(final Context context, final RubbitTask task) {
        try {
            String url = null;
            Media media;

            switch (task.getType()) {
                case GENERAL_DOWNLOAD:

                    break;

                case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                    task.getDownloadAndConvertToAudio().getDownload().getMedia().getTitle();
                    media = task.getDownloadAndConvertToAudio().getDownload().getMedia();
                    url = media.getWebPageUrl();
                    break;

                case HACKED_DOWNLOAD_MUX:
                    task.getDownloadAndMux().getVideoToMux().getMedia().getTitle();
                    media = task.getDownloadAndMux().getVideoToMux().getMedia();
                    url = media.getWebPageUrl();
                    break;

                case HLS_TASK:
                    task.getHlsTask().getDownload().getMedia().getTitle();
                    media = task.getHlsTask().getDownload().getMedia();
                    url = media.getWebPageUrl();
                    break;

                case MULTIPART_DOWNLOAD_MERGE:
                    task.getMultiPartDownloadAndMerge().getDownload().getMedia().getTitle();
                    media = task.getMultiPartDownloadAndMerge().getDownload().getMedia();
                    url = media.getWebPageUrl();
                    break;

                case SIMPLE_HACKED_DOWNLOAD:
                    task.getSimpleHackedDownload().getMedia().getTitle();
                    media = task.getSimpleHackedDownload().getMedia();
                    url = media.getWebPageUrl();
                    break;

                case PREFERRED_HACKED_DOWNLOAD:
                    task.getPreferredDownload().getMedia().getTitle();
                    media = task.getPreferredDownload().getMedia();
                    url = media.getWebPageUrl();
                    break;

                default:
                    break;
            }

            if (task.getType().equals(RubbitTask.TaskType.GENERAL_DOWNLOAD)){

                String mId = task.getGeneralDownload().getDownloadLink();
                String t= task.getGeneralDownload().getFileName();
                EmbedUrlBuilder.of("https://www.service.example/download/general")
                .withParams()
                .addParam("url", mId)
                .addParam("title", t)
                .send();

                ((MainView)context).setSubtitle(task.getGeneralDownload().getDownloadLink());
                return;
            }

            ((MainView)context).setSubtitle(url);

        } catch ( Exception e) {
            CrashReporter.reportError(e);
        }
    }

    /**
     * Looks for a file with the missing file's name under each root returned by
     * DocumentFile.findEntries, on a new thread. The first hit relinks the task through
     * renameTaskFile; finding no roots or no match ends in showDownloadConfirm.
     */
    private void searchAndOpen(final AppCompatActivity context, final RubbitTask task, final DocumentFile fileToRename, final int option) {

        showProgressDialog(context);
        new Thread() {
            @Override
            public void run() {
                List<Category> files = DocumentFile.findEntries(context.getString(R.string.hj), context.getString(R.string.iy));

                // A null or empty root list skips the search and goes straight to the download
                // prompt, which also closes the progress dialog.
                if (files == null || files.size() == 0) {
                    showDownloadConfirm(context, task);

                    return;
                }

                // Roots are searched in list order, and each search stops at its first match, so
                // the earliest root holding a match wins.
                for (Category category : files) {
                    FileSearcher searcher = new FileSearcher(new SearchOptions.Builder()
                            .setRootDir(category.getRoot().getAbsolutePath())
                            .setTypeFilterMode(3)
                            .setNameMatchMode(1)
                            .setStopAtFirst(true).build(), null);
                    searcher.search(fileToRename.getName(), true);

                    List<DocumentFile> objectList = searcher.getResults();

                    if (objectList != null && objectList.size() > 0) {
                        renameTaskFile(context, objectList.get(0).getAbsolutePath(), task, option);

                        return;
                    }
                }

                showDownloadConfirm(context, task);
            }
        }.start();
    }

    // Points the task at a file found elsewhere, then repeats the chosen option.
    private void renameTaskFile(final AppCompatActivity context, final String newPath, final RubbitTask taskToRename, final int afterDownloadOption) {
        // The progress dialog is closed through EventDispatcher.post rather than directly, since
        // this method runs on the search thread.
        EventDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        });
        DocumentFile file = new DocumentFile(newPath);
        String fileName = file.getName();
        String location = file.getParentFile().getAbsolutePath();
        String extension = "";
        // The split is at the last dot, and only when that dot is not the first character. For
        // clip.final.mp4 the name becomes clip.final and the extension mp4; for .mp4 the extension
        // stays empty and the task falls to showDownloadConfirm.
        int lastDotIndex = fileName.lastIndexOf('.');
        if (lastDotIndex > 0) {
            extension = fileName.substring(lastDotIndex + 1);
            fileName = fileName.substring(0, lastDotIndex);
        }
        // All three parts must be non-empty; otherwise the relink is dropped and the user is asked
        // whether to download again.
        if (!TextUtils.isEmpty(extension) && !TextUtils.isEmpty(location) && !TextUtils.isEmpty(fileName)) {
            RubbitTask newTask = null;
            // A general download is rebuilt with the found file's name, extension and folder,
            // keeping its link, headers, chunk state, size, speed, up time and last error.
            if (taskToRename.getType().equals(RubbitTask.TaskType.GENERAL_DOWNLOAD)) {
                GeneralDownload taskDownload = taskToRename.getGeneralDownload();
                GeneralDownload newDownload = new GeneralDownload(taskDownload.getDownloadLink(), taskDownload.getHeaders(), fileName, extension, location,
                        taskDownload.getMaxChunksCount(), taskDownload.getThumbUrl(), taskDownload.getLastGeneralDownloadError());
                newDownload.setResumable(taskDownload.isResumable());
                newDownload.setFastDownloaderTaskId(taskDownload.getFastDownloaderTaskId());
                newDownload.setSize(taskDownload.getSize());
                newDownload.setChunksCurrentLengths(taskDownload.getChunksCurrentLengths());
                newDownload.setChunksSizes(taskDownload.getChunksSizes());
                newDownload.setCurrentDownloadSpeed(taskDownload.getCurrentDownloadSpeed());
                newDownload.setUpTime(taskDownload.getUpTime());
                RubbitTask task = new RubbitTask(newDownload);
                newTask = task;

                task.setMajorChangeTimeStamp(taskToRename.getMajorChangeTimeStamp());
                task.setAddOnPriority(taskToRename.isAddOnPriority());
                task.setDetailedState(taskToRename.getDetailedState());
                // The rebuilt task gets runRead and the old one runWrite, and postPair then hands
                // both to EventDispatcher together.
                TaskExecutor.getInstance().runRead(task);
                TaskExecutor.getInstance().runWrite(taskToRename);
                EventDispatcher.getInstance().postPair(taskToRename, newTask, null);
            } else if (taskToRename.getType().equals(RubbitTask.TaskType.SIMPLE_HACKED_DOWNLOAD)) {
                HackedDownload taskDownload2 = taskToRename.getSimpleHackedDownload();
                FormatInfo oldInfo = taskDownload2.getFormatInfo();
                // Every FormatInfo field is copied except the extension, which becomes the found
                // file's extension. The third argument is taken from the media's id.
                HackedDownload hackedDownload = new HackedDownload(taskDownload2.getMedia(), new FormatInfo(oldInfo.getTag(), oldInfo.getMediaId(), taskDownload2.getMedia().getMediaId(),
                        oldInfo.hasVideoStream(), oldInfo.getVideoWidth(), oldInfo.getVideoHeight(), oldInfo.getVideoCodec(), oldInfo.getVideoEncodingExtra(), oldInfo.getVideoBitrate(),
                        oldInfo.getVideoFrameRate(), oldInfo.hasAudioStream(), oldInfo.getAudioCodec(), oldInfo.getAudioEncodingExtra(), oldInfo.getAudioBitrate(), oldInfo.hasImageStream(),
                        oldInfo.getImageWidth(), oldInfo.getImageHeight(), oldInfo.getContainerFormat(), oldInfo.getContainerFormatExtra(), oldInfo.getTotalBitrate(), extension,
                        oldInfo.hasSubtitleStream(), oldInfo.getSubtitleLanguageCode(), oldInfo.getMimeType(), oldInfo.getLanguageCode(), oldInfo.getLanguageLabel()),
                        taskDownload2.getIeInfo(), taskDownload2.getDownloadLink(), taskDownload2.getHeaders(), taskDownload2.getSize(), location, taskDownload2.getFileName(),
                        taskDownload2.getMaxChunksCount(), taskDownload2.getSubtitle(), taskDownload2.getLastSimpleHackedError());
                hackedDownload.setResumable(taskDownload2.isResumable());
                hackedDownload.setChunksCurrentLengths(taskDownload2.getChunksCurrentLengths());
                hackedDownload.setChunksSizes(taskDownload2.getChunksSizes());
                hackedDownload.setFastDownloaderTaskId(taskDownload2.getFastDownloaderTaskId());
                hackedDownload.setCurrentDownloadSpeed(taskDownload2.getCurrentDownloadSpeed());
                hackedDownload.setDirectlyConverted(taskDownload2.isDirectlyConverted());
                hackedDownload.setDownloadLink(taskDownload2.getDownloadLink());
                hackedDownload.setLinkExpirable(taskDownload2.isLinkExpirable());
                hackedDownload.setSize(taskDownload2.getSize());
                hackedDownload.setUpTime(taskDownload2.getUpTime());

                newTask = new RubbitTask(hackedDownload);
                newTask.setMajorChangeTimeStamp(taskToRename.getMajorChangeTimeStamp());
                newTask.setAddOnPriority(taskToRename.isAddOnPriority());
                newTask.setDetailedState(taskToRename.getDetailedState());
                TaskExecutor.getInstance().runRead(newTask);
                TaskExecutor.getInstance().runWrite(taskToRename);
                EventDispatcher.getInstance().postPair(taskToRename, newTask, null);
                // Unlike the general branch, this one also runs the file cleanup chain on the old
                // task after posting the pair.
                DownloadTaskUtils.getInstance().deleteDownloadFiles(taskToRename).removeSubtitleFiles(taskToRename).deleteHlsFiles(taskToRename).cacheHlsUrls(taskToRename).deleteMergeParts(taskToRename).deleteMergeFiles(taskToRename)
                        .deleteDashFiles(taskToRename).cacheDashUrls(taskToRename);
            }
            // The retry is posted too, so it reaches the options flow through EventDispatcher
            // rather than running on the search thread.
            if (newTask != null) {
                final RubbitTask relinkedTask = newTask;
                EventDispatcher.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        retryOptionWithTask(context, afterDownloadOption, relinkedTask);
                    }
                });
                return;
            }

            // Types other than general and simple downloads end here without a retry or a download
            // prompt.
            return;
        }
        showDownloadConfirm(context, taskToRename);
    }

    /**
     * Hands the task and a runnable to postItemsLoaded. The runnable closes progress and shows the
     * R.string.hz toast; showSuccess differs only in its message.
     */
    private void showFailure(Context context, RubbitTask task) {
        EventDispatcher.getInstance().postItemsLoaded(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                ToastUtils.showShort(context.getApplicationContext(), R.string.hz);
            }
        }, task);
    }

    private void showSuccess(Context context, RubbitTask task) {
        EventDispatcher.getInstance().postItemsLoaded(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                ToastUtils.showShort(context.getApplicationContext(), R.string.nz);
            }
        }, task);
    }

    /**
     * Posted, because callers include the search thread. It closes progress, then asks whether to
     * download again; confirming submits the task and runs the cleanup chain on the task returned.
     */
    private void showDownloadConfirm(final Context context, final RubbitTask task) {
        EventDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    dismissProgressDialog();

                    new InputDialog.DialogBuilder(context)
                            .title(R.string.hw)
                            .content(R.string.r2)
                            .positiveText(R.string.nw)
                            .negativeText(R.string.cg)
                            .onPositive(new InputDialog.OnActionListener() {
                                @Override
                                public void onAction(InputDialog materialDialog, DialogAction which) {
                                    showProgressDialog(materialDialog.getContext());
                                    dismissLoading();

                                    // Progress is shown on the prompt's own context, so it does
                                    // not depend on the context passed to this method.
                                    TaskExecutor.getInstance().submit(task, new AsyncJob.ResultCallback<RubbitTask>() {
                                        @Override
                                        public void onResult(final RubbitTask updatedTask) {

                                            DownloadTaskUtils.getInstance().deleteDownloadFiles(updatedTask).removeSubtitleFiles(updatedTask).deleteHlsFiles(updatedTask).cacheHlsUrls(updatedTask).deleteMergeParts(updatedTask).deleteMergeFiles(updatedTask)
                                                    .deleteDashFiles(updatedTask).cacheDashUrls(updatedTask);
                                            EventDispatcher.getInstance().postItemsLoaded(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtils.showShort(context.getApplicationContext(), R.string.nz);
                                                    dismissProgressDialog();
                                                }
                                            }, updatedTask);
                                        }
                                    });

                                }
                            })
                            .show();
                } catch (Exception e) {
                    CrashReporter.reportError(e);
                }
            }
        });
    }

    /**
     * Opens a finished simple or general download, either in the in-app player or through an
     * external app. For any other type, file stays null and only the options dialog is closed.
     */
    private void openDownloadedItem(final AppCompatActivity context, RubbitTask task, final int afterDownloadOption) {
        DocumentFile file = null;
        String extension = null;
        FormatInfo mediaInfo = null;
        switch (task.getType()) {
            case SIMPLE_HACKED_DOWNLOAD:
                file = new DocumentFile(task.getSimpleHackedDownload().getDownloadLocation(), task.getSimpleHackedDownload().getFileName() + "." +
                        (task).getSimpleHackedDownload().getFormatInfo().getExtension());
                mediaInfo = task.getSimpleHackedDownload().getFormatInfo();
                extension = (task).getSimpleHackedDownload().getFormatInfo().getExtension();
                break;

            case GENERAL_DOWNLOAD:
                StringBuilder fileBuilder = new StringBuilder();
                fileBuilder.append(task.getGeneralDownload().getFileName());
                if (!TextUtils.isEmpty(task.getGeneralDownload().getFileExtension())) {
                    fileBuilder.append("." + task.getGeneralDownload().getFileExtension());
                }
                file = new DocumentFile(task.getGeneralDownload().getDownloadLocation(), fileBuilder.toString());
                extension = task.getGeneralDownload().getFileExtension();
                break;
        }

        if (file != null) {
            // A missing or unreadable file goes to the relink prompt with the same option code, so
            // a later relink can call this method again with the new task.
            if (!file.canRead() || !file.isFile()) {
                showRetryPrompt(context, task, file, afterDownloadOption);

                return;
            }
            // When canPlay rejects the task's stream URL, the file goes to an external viewer. The
            // early return skips the dismissLoading at the end, because openFile closes the
            // options dialog itself.
            if (!AppUtils.canPlay(context, DownloadTaskUtils.getStreamUrl(task))) {
                // Shown at most once: the preference flag is set before the dialog appears. It is
                // shown only for valid media when neither of the two checked player packages is
                // installed.
                if (DownloadTaskUtils.SubtitleFiles.isValidMedia(mediaInfo) && !AppUtils.isPackageInstalled(context, "org.videolan.vlc")
                        && !AppUtils.isPackageInstalled(context, "com.mxtech.videoplayer.ad")
                        && !AppPreferences.isTaskDone("open_file_with_sub_vp_msg_shown")) {
                    AppPreferences.setTaskDone("open_file_with_sub_vp_msg_shown", true);

                    final DocumentFile fileCopy = file;
                    final String extensionCopy = extension;

                    InputDialog dialog = new InputDialog.DialogBuilder(context)
                            .content(R.string.lu)
                            .positiveText(R.string.lm)
                            .neutralText(R.string.fq)
                            .onPositive(new InputDialog.OnActionListener() {
                                @Override
                                public void onAction(InputDialog materialDialog, DialogAction which) {
                                    openFile(context, fileCopy, extensionCopy);
                                }
                            })
                            .onNeutral(new InputDialog.OnActionListener() {
                                @Override
                                public void onAction(InputDialog materialDialog, DialogAction which) {
                                    AppUtils.openPlayStore(context, "org.videolan.vlc");
                                }
                            }).build();
                    dialog.show();
                    return;
                }
                openFile(context, file, extension);
                return;
            }
            // The in-app player gets the medium-resolution thumbnail when video info exists, and
            // null otherwise.
            Media videoInfo = DownloadTaskUtils.getVideoInfo(task);
            playVideo(context, file, DownloadTaskUtils.getMediaInfo(task),
                    videoInfo != null ? videoInfo.getThumbnailMediumResUrl() : null);
        }

        // Reached after the in-app player path, or when the type had no file.
        dismissLoading();
    }

    /**
     * Opens the file with ACTION_VIEW and read permission granted on its URI. Only
     * ActivityNotFoundException is caught, giving a short toast; other exceptions reach the
     * caller.
     */
    private void openFile(final Context context, DocumentFile file, String ext) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);

            Uri Uri;

            // With no extension no MIME type is set, so the viewer is matched on the URI alone.
            // With an extension, MimeTypeMap supplies the type, which may be null for an unknown
            // extension.
            if (TextUtils.isEmpty(ext)) {
                intent.setData(AppUtils.getFileUri(file));
                Uri = intent.getData();
            } else {
                intent.setDataAndType(AppUtils.getFileUri(file), MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext));
                Uri = intent.getData();
            }

            AppUtils.grantUriRead(intent, Uri);
            dismissLoading();
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CrashReporter.reportError(e);
            ToastUtils.showShort(context, R.string.kg);
        }
    }

    /**
     * Returns without a word when the context, file or format is null or the file can't be read,
     * so a failed playback shows nothing to the user.
     */
    private void playVideo(Context context, DocumentFile file, FormatInfo mediaInfo, String thumbUrl) {
        if (context == null || file == null || !file.isFile() || !file.canRead()
                || mediaInfo == null) {
            return;
        }
        // The player receives one group holding one item: the file path with its format. The
        // group's caption is built from the format's language code and label, and the title is the
        // file name.
        List<PlaylistState.PlaylistItem> items = new ArrayList<>();
        PlaylistState.PlaylistItem item = new PlaylistState.PlaylistItem(file.getAbsolutePath(), mediaInfo, null, false);
        items.add(item);
        List<PlaylistState.PlaylistGroup> groups = new ArrayList<>();
        PlaylistState.PlaylistGroup group = new PlaylistState.PlaylistGroup(new Caption(mediaInfo.getLanguageCode(), mediaInfo.getLanguageLabel()), items);
        groups.add(group);
        PlaylistState state = new PlaylistState(file.getName(), groups, 0, thumbUrl);
        Intent intent = new Intent(context, ActivityVideoPlayer.class);
        intent.putExtra("extra_preview_info", state);
        context.startActivity(intent);
    }

    /**
     * Offers to look for the missing file elsewhere. The option code is carried through
     * searchAndOpen so the relinked task returns to the same action.
     */
    private void showRetryPrompt(final AppCompatActivity context, final RubbitTask task, final DocumentFile fileToRename, final int option) {
        InputDialog.DialogBuilder builder = new InputDialog.DialogBuilder(context)
                .title(R.string.hw)
                .content(R.string.jq)
                .positiveText(R.string.nr)
                .negativeText(R.string.cg)
                .onPositive(new InputDialog.OnActionListener() {
                    @Override
                    public void onAction(InputDialog materialDialog, DialogAction which) {
                        searchAndOpen(context, task, fileToRename, option);
                    }
                });


        InputDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Shows the output path in an info dialog. Mux, audio, HLS and multipart tasks are first
     * rebuilt by VideoTaskExecutor into a copy whose simple download holds the path.
     */
    private void showFileNameInfo(final Context context, RubbitTask task) {
        String name = null;

        switch (task.getType()) {
            case SIMPLE_HACKED_DOWNLOAD:
                name = task.getSimpleHackedDownload().getOutputFile().getAbsolutePath();
                break;

            case GENERAL_DOWNLOAD:
                name = task.getGeneralDownload().getDestinationFile().getAbsolutePath();
                break;

            // This branch keeps the original task and reads from the copy; the other branches
            // replace the task variable with their copy.
            case HACKED_DOWNLOAD_MUX:
                RubbitTask task1 = VideoTaskExecutor.buildMuxTaskCopy(task);
                if(task1 != null) {
                    name = task1.getSimpleHackedDownload().getOutputFile().getAbsolutePath();
                }
                break;

            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                task = VideoTaskExecutor.buildBitrateTaskCopy(task);
                if(task != null) {
                    name = task.getSimpleHackedDownload().getOutputFile().getAbsolutePath();
                }
                break;

            case HLS_TASK:
                task = VideoTaskExecutor.buildConvertedTaskCopy(task);
                if(task != null) {
                    name = task.getSimpleHackedDownload().getOutputFile().getAbsolutePath();
                }
                break;

            case MULTIPART_DOWNLOAD_MERGE:
                task = VideoTaskExecutor.buildMixedTaskCopy(task);
                if(task != null) {
                    name = task.getSimpleHackedDownload().getOutputFile().getAbsolutePath();
                }
                break;
        }

        // A null or empty path, such as from a null copy or an unlisted type, shows nothing.
        if (!StringUtils.isEmpty(name)) {
            new InputDialog.DialogBuilder(context)
                    .title(R.string.fe)
                    .content(name)
                    .positiveText(R.string.lh)
                    .show();
        }
    }

    /**
     * The file comes from the same two types as renameFile. When canExecute is false, the previous
     * editor gets dismiss(), with errors ignored, before a new one replaces it. Otherwise the
     * rating dialog opens with a runnable that calls this method again.
     */
    private void editMetadata(final AppCompatActivity context, final RubbitTask task) {
        DocumentFile file = null;

        switch (task.getType()) {
            case SIMPLE_HACKED_DOWNLOAD:
                file = task.getSimpleHackedDownload().getOutputFile();
                break;

            case GENERAL_DOWNLOAD:
                file = task.getGeneralDownload().getDestinationFile();
                break;
        }

        // An unreadable file goes to the relink prompt with option 25. retryOptionWithTask sends
        // any code but 13 and 24 back here.
        if (!file.canRead() || !file.isFile()) {
            showRetryPrompt(context, task, file, 25);
            return;
        }
        if (!file.canExecute()) {
            if (metaEditorDialog != null) {
                try {
                    metaEditorDialog.dismiss();
                } catch (Exception e) {
                }
            }
            metaEditorDialog = CoverEditFragment.newInstance(task, itemCallback);
            metaEditorDialog.show(context.getSupportFragmentManager(),"META_DATA_EDITOR_DIALOG");
        } else {
            RatingDialog.getInstance().showDialog(context, new Runnable() {
                @Override
                public void run() {
                    editMetadata(context, task);
                }
            });
        }
    }

    /**
     * Asks for a new name in a non-cancelable dialog pre-filled with the current name. A missing
     * or unreadable file goes to the relink prompt with option 24, and an empty current name shows
     * nothing.
     */
    private void renameFile(final RubbitTask task, final AppCompatActivity context) {
        DocumentFile file = null;
        String name = null;

        switch (task.getType()) {
            case SIMPLE_HACKED_DOWNLOAD:
                file = task.getSimpleHackedDownload().getOutputFile();
                name = task.getSimpleHackedDownload().getFileName();
                break;

            case GENERAL_DOWNLOAD:
                file = task.getGeneralDownload().getDestinationFile();
                name = task.getGeneralDownload().getFileName();
                break;
        }

        if (file.canRead() && file.isFile()) {
            if (!StringUtils.isEmpty(name)) {
                InputDialog dialog = new InputDialog.DialogBuilder(context)
                        .title(context.getString(R.string.o1))
                        .customView(R.layout.bb, false)
                        .positiveText(context.getString(R.string.o0))
                        .negativeText(context.getString(R.string.cg))
                        .cancelable(false)
                        .onNegative(new InputDialog.OnActionListener() {
                            @Override
                            public void onAction(InputDialog materialDialog, DialogAction which) {
                                materialDialog.dismiss();
                            }
                        })
                        .onPositive(new InputDialog.OnActionListener() {
                            @Override
                            public void onAction(final InputDialog materialDialog, DialogAction which) {
                                String newName = ((EditText) materialDialog.findViewById(R.id.kt)).getText().toString();
                                // An empty name gives a toast and returns before the progress
                                // dialog or the explicit dismiss, so the user can type again.
                                if (StringUtils.isEmpty(newName)) {
                                    ToastUtils.showShort(context, context.getString(R.string.gd));

                                    return;
                                }

                                showProgressDialog(context);
                                materialDialog.dismiss();

                                // The move runs on a new thread. The result is posted back through
                                // postItemsChanged, which closes progress and shows the success or
                                // failure toast.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        boolean success;
                                        try {
                                            // Only simple downloads are renamed; a general
                                            // download reaches default and reports failure.
                                            switch (task.getType()) {
                                                case SIMPLE_HACKED_DOWNLOAD:
                                                    DocumentFile file = task.getSimpleHackedDownload().getOutputFile();
                                                    String location = task.getSimpleHackedDownload().getDownloadLocation();
                                                    String extension = task.getSimpleHackedDownload().getFormatInfo().getExtension();
                                                    // The old file is captured before setFileName, so
                                                    // moveTo goes from the old path to the new output
                                                    // path. An unchanged name counts as success without
                                                    // touching the file.
                                                    if (!task.getSimpleHackedDownload().getFileName().equals(newName)) {
                                                        // resolveUniqueName gets the new name, extension and
                                                        // folder, and its result becomes the stored file
                                                        // name, which may differ from what was typed.
                                                        task.getSimpleHackedDownload().setFileName(DownloadDialog.resolveUniqueName(newName, extension, location));
                                                        file.moveTo(task.getSimpleHackedDownload().getOutputFile(), true);
                                                        TaskExecutor.getInstance().runRead(task);
                                                        task.getSimpleHackedDownload().getOutputFile().touch();
                                                        file.refreshPath();
                                                    }
                                                    success = true;

                                                    break;

                                                default:
                                                    success = false;
                                                    break;
                                            }
                                        } catch (Exception e) {
                                            CrashReporter.reportError(e);
                                            success = false;
                                        }

                                        final boolean finalSuccess = success;
                                        EventDispatcher.getInstance().postItemsChanged(new Runnable() {
                                            @Override
                                            public void run() {
                                                dismissProgressDialog();
                                                // Only a success closes the options dialog; after a
                                                // failure it stays open.
                                                if (finalSuccess) {
                                                    dismissLoading();
                                                }
                                                ToastUtils.showShort(materialDialog.getContext(), finalSuccess ? R.string.o2 : R.string.gb);
                                            }
                                        }, task);
                                    }
                                }.start();
                            }
                        })
                        .build();

                dialog.show();

                // The field is looked up from the shown dialog, then colored and tinted with the
                // theme's primary and secondary text colors before the current name is set.
                TextInputEditText editText = (TextInputEditText) dialog.findViewById(R.id.kt);

                editText.setTextColor(ThemeUtils.resolveColor(context, android.R.attr.textColorPrimary));
                editText.setHintTextColor(ThemeUtils.resolveColor(context, android.R.attr.textColorSecondary));

                TintUtils.applyTint(editText, ThemeUtils.resolveColor(context, android.R.attr.textColorPrimary), false);

                editText.setText(name);
                ((TextInputLayout) dialog.findViewById(R.id.kv))
                        .setHintTextAppearance(ThemeUtils.isDarkTheme(context) ? R.style.og : R.style.of);
                // The keyboard is requested 200 ms later through the field's own post queue.
                dialog.findViewById(R.id.kt).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.showKeyboard(dialog.findViewById(R.id.kt));
                    }
                }, 200);
            }
        } else {
            showRetryPrompt(context, task, file, 24);
        }
    }

    /**
     * Popup list adapter: action labels come first, then, on page 0 only, one row per root found
     * by DocumentFile.findEntries.
     */
    class OptionsAdapter extends WidthMeasuringAdapter<String> {
        private List<String> labels;
        private List<Category> downloadedFormats = new ArrayList<>();

        /**
         * The root lookup runs on the calling thread while the adapter is built. A null or empty
         * result adds no rows.
         */
        public OptionsAdapter(Context context, List<String> labels, boolean showDownloaded) {
            super(context, R.layout.f5);
            this.labels = labels;

            if (showDownloaded) {
                List<Category> files = DocumentFile.findEntries(context.getString(R.string.hj), context.getString(R.string.iy));

                if (!AppUtils.isEmpty(files)) {
                    for (Category category : files) {
                        downloadedFormats.add(category);
                    }
                }
            }
        }

        @Override
        public int getCount() {
            // With 3 labels and 2 roots the count is 5. Positions 0 to 2 are labels, and position
            // 4 maps to root index 4 - 3 = 1.
            return labels.size() + downloadedFormats.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are reused, and the ViewHolder is kept in the view's tag, so each inflated row
            // gets one holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.fg, parent, false);
            }

            if (convertView.getTag() == null) {
                convertView.setTag(new ViewHolder(convertView));
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();

            // Label rows get the themed background and large text. Root rows drop the background
            // and use small text.
            if (position < labels.size()) {
                AppUtils.setBackgroundKeepPadding(convertView, ThemeUtils.resolveDrawable(convertView.getContext(), R.attr.s8));
                holder.update(labels.get(position), -99, true);
            } else {
                AppUtils.setBackgroundKeepPadding(convertView, null);
                holder.bind(downloadedFormats.get(position - labels.size()));
            }

            return convertView;
        }

        /**
         * Caches the row's icon and text views. The icon is tinted once, when the holder is made.
         */
        private class ViewHolder {
            private ImageView icon;
            private TextView label;

            public ViewHolder(View view) {
                icon = (ImageView) view.findViewById(R.id.icon);
                label = (TextView) view.findViewById(R.id.a0f);
                tintIcon();
            }

            private void tintIcon() {
                TintUtils.tint(icon, ThemeUtils.resolveColor(icon.getContext(), android.R.attr.textColorPrimary));
            }

            /**
             * Root type 1 and 2 get their own icon; any other type gets -99, which hides the icon
             * in update.
             */
            public void bind(Category category) {
                int icon;

                switch (category.getType()) {
                    case 1:
                        icon = R.drawable.is;
                        break;

                    case 2:
                        icon = R.drawable.j3;
                        break;

                    default:
                        icon = -99;
                        break;
                }
                DocumentFile file = category.getRoot();
                long fileSize = file.getTotalSpace();
                long time = file.lastModified();

                // Both values are formatted with -- as the fallback. If either equals --, the row
                // text is left empty; otherwise it joins the time, an upper-cased label and the
                // size.
                String sizeStr = AppUtils.formatSize(fileSize, "--");
                String timeStr = AppUtils.formatSize(time, "--");

                if (!sizeStr.equals("--") && !timeStr.equals("--")) {
                    timeStr = timeStr + " " + label.getContext().getString(R.string.i4).toUpperCase() + " / " + sizeStr;
                } else {
                    timeStr = "";
                }

                update(timeStr, icon, false);
            }

            /**
             * iconId -99 is the no-icon marker. isMain picks 16 dp text for action rows and 12 dp
             * for root rows.
             */
            public void update(String label, int iconId, boolean isMain) {
                if (iconId == -99) {
                    icon.setVisibility(View.GONE);
                } else {
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(iconId);
                }
                this.label.setText(label);

                this.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isMain? 16 : 12);
            }
        }
    }

    /**
     * Created on the first call and reused after that. The check has no locking, so concurrent
     * first calls could each create one.
     */
    public static DownloadItemActions getInstance() {
        if (instance == null) {
            instance = new DownloadItemActions();
        }

        return instance;
    }

    /**
     * Closes any earlier progress dialog first, so only one is tracked. The new one can't be
     * cancelled by the user, so each path that shows it must reach dismissProgressDialog.
     */
    private void showProgressDialog(Context context) {
        dismissProgressDialog();
        progressDialog = new InputDialog.DialogBuilder(context)
                .indeterminate(true)
                .progress(true, 0)
                .content(R.string.me)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .build();
        progressDialog.show();
    }

    /**
     * Despite the name, this processes the task's subtitles and then deletes the task's output
     * files quietly, once per type. Preferred downloads and unlisted types delete nothing.
     */
    private void saveToFile(RubbitTask task, Context context) {
        DownloadTaskUtils.SubtitleFiles.processSubtitle(task, context);

        switch (task.getType()) {
            case GENERAL_DOWNLOAD:
                StringBuilder fileBuilder = new StringBuilder();
                fileBuilder.append(task.getGeneralDownload().getFileName());
                if (!TextUtils.isEmpty(task.getGeneralDownload().getFileExtension())) {
                    fileBuilder.append("." + task.getGeneralDownload().getFileExtension());
                }
                (new DocumentFile(task.getGeneralDownload().getDownloadLocation(), fileBuilder.toString())).deleteQuietly();
                break;

            case SIMPLE_HACKED_DOWNLOAD:
                (new DocumentFile(task.getSimpleHackedDownload().getDownloadLocation(), task.getSimpleHackedDownload().getFileName() + "." +
                        task.getSimpleHackedDownload().getFormatInfo().getExtension())).deleteQuietly();
                break;

            case PREFERRED_HACKED_DOWNLOAD:
                break;

            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                (new DocumentFile(task.getDownloadAndConvertToAudio().getDownload().getDownloadLocation(), task.getDownloadAndConvertToAudio().getDownload().getFileName() + "." +
                        task.getDownloadAndConvertToAudio().getDownload().getFormatInfo().getExtension())).deleteQuietly();
                break;

            case HLS_TASK:
                (new DocumentFile(task.getHlsTask().getDownload().getDownloadLocation(), task.getHlsTask().getDownload().getFileName() + "." +
                        task.getHlsTask().getDownload().getFormatInfo().getExtension())).deleteQuietly();
                break;

            // A mux task has two source downloads, and both the video and the audio files are
            // deleted.
            case HACKED_DOWNLOAD_MUX:
                (new DocumentFile(task.getDownloadAndMux().getVideoToMux().getDownloadLocation(), task.getDownloadAndMux().getVideoToMux().getFileName() + "." +
                        task.getDownloadAndMux().getVideoToMux().getFormatInfo().getExtension())).deleteQuietly();
                (new DocumentFile(task.getDownloadAndMux().getAudioToMux().getDownloadLocation(), task.getDownloadAndMux().getAudioToMux().getFileName() + "." +
                        task.getDownloadAndMux().getAudioToMux().getFormatInfo().getExtension())).deleteQuietly();
                break;

            case MULTIPART_DOWNLOAD_MERGE:
                (new DocumentFile(task.getMultiPartDownloadAndMerge().getDownload().getDownloadLocation(), task.getMultiPartDownloadAndMerge().getDownload().getFileName() + "." +
                        task.getMultiPartDownloadAndMerge().getDownload().getFormatInfo().getExtension())).deleteQuietly();

                break;

            default:
                break;
        }
    }

    /**
     * Starts a direct mp3_copy conversion of the download, then notifies EventHub listeners with
     * TaskConfig(0, true).
     */
    private void saveAsMp3(Context context, HackedDownload task) {
        startDownloadTask(context, task, OutputFormat.mp3_copy);
        EventHub.getInstance().notifyListeners(new TaskConfig(0, true));
    }

    /**
     * Opens a view state for the task's media, set to mode 2, after storing the task to replace
     * through Session.setBanner. General downloads and unlisted types have no media, so nothing
     * happens.
     */
    private void convertToOtherFormat(Context context, RubbitTask task, RubbitTask taskToReplace) {
        Media media = null;

        switch (task.getType()) {
            case GENERAL_DOWNLOAD:

                break;

            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                media = task.getDownloadAndConvertToAudio().getDownload().getMedia();
                break;

            case HACKED_DOWNLOAD_MUX:
                media = task.getDownloadAndMux().getVideoToMux().getMedia();
                break;

            case HLS_TASK:
                media = task.getHlsTask().getDownload().getMedia();
                break;

            case MULTIPART_DOWNLOAD_MERGE:
                media = task.getMultiPartDownloadAndMerge().getDownload().getMedia();
                break;

            case SIMPLE_HACKED_DOWNLOAD:
                media = task.getSimpleHackedDownload().getMedia();
                break;


            case PREFERRED_HACKED_DOWNLOAD:
                media = task.getPreferredDownload().getMedia();
                break;

            default:
                break;
        }

        if (media != null) {
            final ViewState state = new ViewState(media, "download_in_other_format");
            state.setMode(2);
            new Session().setBanner(taskToReplace);
            ((MainView) context).setPresenter(state);
        }
    }

    /**
     * Closes the options dialog, not the progress dialog. Errors from dismiss are reported instead
     * of thrown.
     */
    private void dismissLoading() {
        try {
            if (optionsDialog != null) {
                optionsDialog.dismiss();
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    /**
     * Only a showing dialog is dismissed. The reference is kept afterwards, and showProgressDialog
     * replaces it.
     */
    private void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    /**
     * Closes both the options dialog and the progress dialog, as showOptions needs before it opens
     * a new options dialog.
     */
    private void dismissAll() {
        dismissLoading();
        dismissProgressDialog();
    }

    /**
     * Shows the options dialog unless the same task was shown less than 200 ms ago. A new dialog
     * opens if there is no dialog yet, 200 ms have passed, the current dialog has no task, or the
     * task differs. For the same task at t=1000 and t=1150, the second call is ignored; at t=1200
     * it opens again. lastShowTime changes only after show returns without throwing.
     */
    public void showOptions(AppCompatActivity activity, RubbitTask task, boolean download) {
        // repeated requests for the same task within 200 ms are ignored
        if (optionsDialog == null || System.currentTimeMillis() - lastShowTime >= 200 || optionsDialog.getTask() == null ||
                !optionsDialog.getTask().isSameTask(task)) {
            // Any open options or progress dialog is closed before the new dialog replaces
            // optionsDialog, even if show then fails.
            dismissAll();
            optionsDialog = DownloadOptionsDialog.newInstance(task, this, download);

            try {
                optionsDialog.show(activity.getSupportFragmentManager(),"Dialog Download Item Options");

                lastShowTime = System.currentTimeMillis();
            } catch (Exception e) {
                CrashReporter.reportError(e);
            }
        }
    }

    /**
     * Builds the page menu. Each page code lists its action labels in the same order as its action
     * objects, so a row index picks its action directly.
     */
    public void showPopupMenu(View view, final Context context, int pageId,  List<RubbitTask> downloadTasks) {
        dismissPopup();

        popupMenu = new ListPopupWindow(context);
        final List<ObjectReceiver> actions = new ArrayList<>();

        int[] actionsWrappers;

        // Page 0 gets three actions, page 3 two, and pages 1 and 2 one each. The label array and
        // action list are filled in step.
        switch (pageId) {
            case 0:
                actionsWrappers = new int[] {R.string.ou, R.string.rk, R.string.eo};
                actions.add(new BatchDownloadAction(this, context, downloadTasks, pageId));
                actions.add(new StopServiceAction(this, context, downloadTasks, pageId));
                actions.add(new ConfirmAction(this, context, downloadTasks, pageId));
                break;

            case 2:
                actionsWrappers = new int[] {R.string.eo};
                actions.add(new ConfirmAction(this, context, downloadTasks, pageId));

                break;

            case 3:
                actionsWrappers = new int[] {R.string.ou, R.string.eo};
                actions.add(new BatchDownloadAction(this, context, downloadTasks, pageId));
                actions.add(new ConfirmAction(this, context, downloadTasks, pageId));

                break;

            case 1:
                actionsWrappers = new int[] {R.string.rk};
                actions.add(new StopServiceAction(this, context, downloadTasks, pageId));
                break;

            default:
                actionsWrappers = null;
                break;
        }

        List<String> actionTitles = new ArrayList<>();

        for (int wrapper : actionsWrappers) {
            actionTitles.add(context.getResources().getString(wrapper));
        }

        // Only page 0 lists the download roots under its actions.
        boolean showDownloadPath = pageId == 0;

        popupMenu.setAdapter( new OptionsAdapter(context, actionTitles, showDownloadPath));

        // The menu width comes from a dimension resource, though the variable is named topMargin.
        int topMargin = (int) context.getResources().getDimension(R.dimen.du);
        popupMenu.setWidth(topMargin);
        popupMenu.setAnchorView(view);
        popupMenu.setPromptPosition(1);
        popupMenu.setModal(true);

        // Root rows sit past the action count, so clicks on them are ignored. An action click
        // closes the menu first, then calls the action with null.
        popupMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i < actions.size()) {
                    dismissPopup();

                    ObjectReceiver action = actions.get(i);
                    action.onReceive(null);
                }
            }
        });

        popupMenu.setVerticalOffset(0);
        popupMenu.show();

        // The list view exists only after show, so the selector and transparent cache hint are set
        // after it. A failure here is reported and the menu stays open.
        try {
            popupMenu.getListView().setSelector(R.drawable.c4);
            popupMenu.getListView().setCacheColorHint(0);
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    private void dismissPopup() {
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
        }
    }

    /**
     * Cleans up a list of tasks on a new thread while a progress dialog is shown. convert decides
     * whether each task's output files are deleted too.
     */
    public void downloadTasks(final Context context, final boolean convert, final List<RubbitTask> tasks) {
        showProgressDialog(context);

        Thread downloadThread;

        // The convert branch runs the cleanup chain and runWrite without deleting the output
        // files.
        if (convert) {
            downloadThread = new Thread() {
                @Override
                public void run() {
                    List<RubbitTask> updatedTasks = new ArrayList<>();
                    try {
                        for (final RubbitTask task : tasks) {
                            // Tasks whose detailed state counts as active are skipped and left out
                            // of the posted list.
                            if (DownloadTaskUtils.getInstance().isActiveState(task.getDetailedState())) {
                                continue;
                            }

                            DownloadTaskUtils.getInstance().deleteDownloadFiles(task).removeSubtitleFiles(task).deleteHlsFiles(task).cacheHlsUrls(task).deleteMergeParts(task).deleteMergeFiles(task)
                                    .deleteDashFiles(task).cacheDashUrls(task);

                            TaskExecutor.getInstance().runWrite(task);
                            updatedTasks.add(task);
                        }
                        // The tasks handled are posted together with a runnable that closes
                        // progress, clears the selection and shows the done toast.
                        EventDispatcher.getInstance().postItemsLoaded(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                DownloadSelection.getInstance().clearSelection(true);
                                ToastUtils.showShort(context.getApplicationContext(), R.string.f1);
                            }
                        }, updatedTasks.toArray(new RubbitTask[0]));

                    } catch (Exception e) {
                        // On an exception, the tasks handled so far are still posted, and the same
                        // steps run with the failure toast instead.
                        CrashReporter.reportError(e);
                        EventDispatcher.getInstance().postItemsLoaded(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                DownloadSelection.getInstance().clearSelection(true);
                                ToastUtils.showShort(context.getApplicationContext(), R.string.gb);
                            }
                        }, updatedTasks.toArray(new RubbitTask[0]));
                    }
                }
            };
        } else {
            // The other branch also deletes each task's output files through saveToFile before the
            // cleanup chain.
            downloadThread = new Thread() {
                @Override
                public void run() {
                    List<RubbitTask> updatedTasks = new ArrayList<>();
                    try {
                        for (final RubbitTask task : tasks) {
                            if (DownloadTaskUtils.getInstance().isActiveState(task.getDetailedState())) {
                                continue;
                            }
                            saveToFile(task, context);
                            DownloadTaskUtils.getInstance().deleteDownloadFiles(task).removeSubtitleFiles(task).deleteHlsFiles(task).cacheHlsUrls(task).deleteMergeParts(task).deleteMergeFiles(task)
                                    .deleteDashFiles(task).cacheDashUrls(task);

                            TaskExecutor.getInstance().runWrite(task);
                            updatedTasks.add(task);
                        }
                        EventDispatcher.getInstance().postItemsLoaded(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                DownloadSelection.getInstance().clearSelection(true);
                                ToastUtils.showShort(context.getApplicationContext(), R.string.f1);
                            }
                        }, updatedTasks.toArray(new RubbitTask[0]));

                    } catch (Exception e) {
                        CrashReporter.reportError(e);
                        EventDispatcher.getInstance().postItemsLoaded(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                DownloadSelection.getInstance().clearSelection(true);
                                ToastUtils.showShort(context.getApplicationContext(), R.string.gb);
                            }
                        }, updatedTasks.toArray(new RubbitTask[0]));
                    }
                }
            };
        }

        downloadThread.start();

        // This runs on the caller's thread right after the worker starts, not after it finishes.
        FileScanTask.scanIfNeeded(true, context.getApplicationContext());
    }
}
