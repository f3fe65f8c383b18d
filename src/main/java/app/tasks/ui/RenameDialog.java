/*
 * Shows a dialog for an already prepared download task where the user can change the file name,
 * save folder and chunk count before it is queued. `show` loads defaults and site-specific
 * options, builds the dialog and binds its views. The seek bar, folder picker and name field
 * update the fields `saveDir` and `selectedQuality`, which `updateLabels` and `updateVisibility`
 * reflect on screen. On the positive button, `buildDownloadItem` rebuilds the task with those
 * choices and attaches or separately queues a subtitle. The result is sent to `TaskManagerService`
 * as a foreground service intent.
 */
package app.tasks.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.services.TaskManagerService;
import com.dalmera.rubbit.taskmanager.model.download.GeneralDownload;
import com.dalmera.rubbit.taskmanager.model.download.HackedDownload;
import com.dalmera.rubbit.ui.customvies.discreteseekbar.DiscreteSeekBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.adapter5.RatingDialog;
import app.analytics.AnalyticsEvents;
import app.clip.CrashReporter;
import app.conversion.ConversionTask;
import app.conversion.HlsTask;
import app.conversion.HlsTaskInfo;
import app.conversion.MuxingTask;
import app.download.task.DownloadTaskFactory;
import app.download.task.DownloadTaskUtils;
import app.download.task.RubbitTask;
import app.file.DocumentFile;
import app.folder.picker.FolderPickerFragment;
import app.folder.picker.StorageSettings;
import app.main.contract.ObjectListener;
import app.main.contract.ObjectReceiver;
import app.media3.FormatInfo;
import app.media3.Media;
import app.media3.Subtitle;
import app.model5.DownloadStateResolver;
import app.model5.SiteInfo;
import app.resources.DialogAction;
import app.resources.InputDialog;
import app.adapter5.AdapterUtils;
import app.config2.ConfigLoader;
import extractor.download.IeCopyrightArgument;
import androidx.core.content.ContextCompat;
import app.settings3.AppPreferences;
import app.subtitle.model.SubtitleSettings;
import app.taskmanager.ItemList;
import theming.ThemeUtils;
import app.ui5.Tooltip;
import extractor.download.DownloadConfig;
import ffmpeg.install.VideoTaskExecutor;
import theming.ColorUtils;
import theming.TextColors;
import theming.TintUtils;
import app.util2.AppUtils;

/**
 * Acts as click listener for the browse button, button listener for the dialog and progress
 * listener for the chunk seek bar. All choices live in the instance fields until the positive
 * button is handled.
 */
public class RenameDialog implements View.OnClickListener, InputDialog.ButtonListener, DiscreteSeekBar.OnProgressChangeListener {
    /**
     * Task given to `show`; its type decides which wrapped download is copied, named and themed
     * everywhere below.
     */
    private RubbitTask downloadItem;
    /**
     * Chunk count picked on the seek bar. It starts at the stored default, is passed both to the
     * copied download's constructor and to `setMaxChunksCount`, and is compared with
     * `defaultChunks` to decide whether the "save as default" row appears.
     */
    private int selectedQuality;
    private TextInputEditText nameInput;
    /**
     * Notified through `onAdded` after the task has been handed to the service.
     */
    private ObjectListener listener;
    private SwitchCompat threadSwitch, saveDirSwitch;
    private InputDialog inputDialog;
    private View threadRow, saveDirRow;
    private TextView threadText, pathText;

    /**
     * Activity hosting the dialog. It is set to null after a successful positive action, which
     * makes `onDialogButton` and `updateLabels` do nothing from then on.
     */
    private AppCompatActivity dialog;
    /**
     * Default chunk count read at load time, kept so a changed seek bar value can be detected.
     */
    private int defaultChunks;
    /**
     * Optional subtitle choice; null means no subtitle is attached and the attach mode defaults to
     * 1.
     */
    private SubtitleSettings subtitleSettings;
    /**
     * Current target folder, seeded from the default download location and replaced by the folder
     * picker callback.
     */
    private String saveDir;
    /**
     * Per-site dialog options from `ConfigLoader`, or a fallback from `AdapterUtils`; its
     * `isLetRenameFile` flag decides whether the name can be edited.
     */
    private DownloadConfig.DownloadDialogOptions suggestion;
    /**
     * Holds the default download location captured in `loadSettings`, not a file name;
     * `updateVisibility` compares `saveDir` against it.
     */
    private String originalName;

    /**
     * Reacts to the folder picker. Only the cancel callback acts: the folder it receives becomes
     * `saveDir`, and the path label and option rows are refreshed.
     */
    private FolderPickerFragment.FolderSelectListener folderSelectListener = new FolderPickerFragment.FolderSelectListener() {
        @Override
        public void onFolderSelected(DocumentFile folder) {
        }

        @Override
        public void onFolderCancelled(DocumentFile folder) {
            // Setting `saveDir` before the refresh matters, because `updateVisibility` shows the
            // save-folder row only when this path differs from `originalName`.
            saveDir = folder.getAbsolutePath();
            updateLabels();
            updateVisibility();
        }
    };

    /**
     * Rebuilds the task with the chosen folder, name and chunk count while keeping the original
     * wrapper type, change timestamp and priority flag. For each wrapped type the primary download
     * is copied through `copyTaskWithQuality` into a type-specific subfolder of the resolved
     * directory. A new name is only set when the field text differs from the original name. Types
     * not listed are returned unchanged, so none of the dialog's choices reach them.
     */
    private RubbitTask buildDownloadItem() {
        // Starts from the folder the user picked; a site-specific folder may replace it below.
        String dir = saveDir;
        SiteInfo info = DownloadTaskUtils.getStreamUrl(downloadItem);
        // The site folder is only resolved when the stream URL yields site info and the dialog
        // exists, because `resolveString` needs the dialog's context.
        if (info != null && inputDialog != null) {
            String temp = AppUtils.resolveString(inputDialog.getContext(), info.getId(), dir);
            // The resolved path is used only when it is non-empty and differs from the chosen
            // folder; otherwise the chosen folder is kept as is.
            if (!AppUtils.StringUtils.isEmpty(temp) && !dir.equals(temp)) {
                DocumentFile file = new DocumentFile(temp);
                file.createNewFileQuietly();
                // keeps media scanners out of the site folder
                try {
                    // Any failure while creating the marker folder is swallowed, so the download
                    // still proceeds into the resolved directory.
                    file = new DocumentFile(file, ".nomedia");
                    file.mkdirs();
                } catch (Exception ex) {
                }
                dir = temp;
            }
        }
        // Stays null when the name was not changed, so the copy is built with a null name instead
        // of a new one.
        String newName = null;
        // Each branch follows the same steps: record that renaming was used, make the typed name
        // unique in the target directory using the source extension, then wrap the copy.
        switch (downloadItem.getType()) {
            case SIMPLE_HACKED_DOWNLOAD:
                if (hasNewName()) {
                    markNameChangeUsed();
                    newName = buildNewFileName(
                            dir,
                            nameInput.getText().toString(),
                            downloadItem.getSimpleHackedDownload().getFormatInfo().getExtension()
                    );
                }
                // A plain download is copied straight into `dir` with no extra subfolder.
                return new RubbitTask(copyTaskWithQuality(
                        downloadItem.getSimpleHackedDownload(),
                        newName,
                        dir,
                        selectedQuality
                ), downloadItem.getMajorChangeTimeStamp(), downloadItem.isAddOnPriority());
            // For audio conversion, the unique name is computed against `dir`, but the copy is
            // placed in a conversion path built from the media's web id, output container
            // extension, resolved bitrate and rate mode.
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                if (hasNewName()) {
                    markNameChangeUsed();
                    newName = buildNewFileName(
                            dir,
                            nameInput.getText().toString(),
                            downloadItem.getDownloadAndConvertToAudio().getDownload().getFormatInfo().getExtension()
                    );
                }
                // The output format, bitrate, quality and last error are carried over from the old
                // conversion task so only the inner download changes.
                ConversionTask task = new ConversionTask(copyTaskWithQuality(
                        downloadItem.getDownloadAndConvertToAudio().getDownload(),
                        newName,
                        DownloadTaskFactory.appendConversionPath(dir,
                                downloadItem.getDownloadAndConvertToAudio().getDownload().getMedia().getWebId(),
                                downloadItem.getDownloadAndConvertToAudio().getFormat().getContainerExtension(),
                                VideoTaskExecutor.resolveBitrate(downloadItem.getDownloadAndConvertToAudio()),
                                downloadItem.getDownloadAndConvertToAudio().getFormat().getRateMode()),
                        selectedQuality
                ), downloadItem.getDownloadAndConvertToAudio().getFormat(),
                        downloadItem.getDownloadAndConvertToAudio().getOutputBitrate(),
                        downloadItem.getDownloadAndConvertToAudio().getOutputQuality(),
                        downloadItem.getDownloadAndConvertToAudio().getLastError()
                );
                // The direct-convert flag is not a constructor argument, so it has to be copied
                // separately.
                task.setDirectConvert(downloadItem.getDownloadAndConvertToAudio().isDirectConvert());
                return new RubbitTask(task, downloadItem.getMajorChangeTimeStamp(), downloadItem.isAddOnPriority());
            // For HLS, the copy goes into the path returned by `appendHlsPath` for `dir`, and the
            // previous HLS error is preserved.
            case HLS_TASK:
                if (hasNewName()) {
                    markNameChangeUsed();
                    newName = buildNewFileName(
                            dir,
                            nameInput.getText().toString(),
                            downloadItem.getHlsTask().getDownload().getFormatInfo().getExtension()
                    );
                }
                return new RubbitTask(
                        new HlsTask(copyTaskWithQuality(
                                downloadItem.getHlsTask().getDownload(),
                                newName,
                                DownloadTaskFactory.appendHlsPath(dir),
                                selectedQuality
                        ), downloadItem.getHlsTask().getLastError()), downloadItem.getMajorChangeTimeStamp(), downloadItem.isAddOnPriority()
                );
            // For muxing, the video and audio copies share one muxing folder derived from the
            // video's web id, width and height. Only the video gets the new name; the audio copy
            // is passed a null name.
            case HACKED_DOWNLOAD_MUX:
                if (hasNewName()) {
                    markNameChangeUsed();
                    newName = buildNewFileName(
                            dir,
                            nameInput.getText().toString(),
                            downloadItem.getDownloadAndMux().getVideoToMux().getFormatInfo().getExtension()
                    );
                }
                return new RubbitTask(
                        new MuxingTask(copyTaskWithQuality(
                                downloadItem.getDownloadAndMux().getVideoToMux(),
                                newName,
                                DownloadTaskFactory.appendMuxingPath(
                                        dir,
                                        downloadItem.getDownloadAndMux().getVideoToMux().getMedia().getWebId(),
                                        downloadItem.getDownloadAndMux().getVideoToMux().getFormatInfo().getVideoWidth(),
                                        downloadItem.getDownloadAndMux().getVideoToMux().getFormatInfo().getVideoHeight()
                                ),
                                selectedQuality
                        ), copyTaskWithQuality(
                                downloadItem.getDownloadAndMux().getAudioToMux(),
                                null,
                                DownloadTaskFactory.appendMuxingPath(
                                        dir,
                                        downloadItem.getDownloadAndMux().getVideoToMux().getMedia().getWebId(),
                                        downloadItem.getDownloadAndMux().getVideoToMux().getFormatInfo().getVideoWidth(),
                                        downloadItem.getDownloadAndMux().getVideoToMux().getFormatInfo().getVideoHeight()
                                ),
                                selectedQuality
                        ), downloadItem.getDownloadAndMux().getLastMuxingError()), downloadItem.getMajorChangeTimeStamp(), downloadItem.isAddOnPriority()
                );
            // Multipart merge tasks are rewrapped as `HlsTaskInfo` with the copied download placed
            // in the path from `appendMultiPath`.
            case MULTIPART_DOWNLOAD_MERGE:
                HackedDownload download = downloadItem.getMultiPartDownloadAndMerge().getDownload();
                if (hasNewName()) {
                    markNameChangeUsed();
                    newName = buildNewFileName(
                            dir,
                            nameInput.getText().toString(),
                            download.getFormatInfo().getExtension()
                    );
                }
                return new RubbitTask(
                        new HlsTaskInfo(copyTaskWithQuality(
                                download,
                                newName,
                                DownloadTaskFactory.appendMultiPath(
                                        dir,
                                        download.getMedia().getWebId(),
                                        download.getFormatInfo().getVideoWidth(),
                                        download.getFormatInfo().getVideoHeight()
                                ),
                                selectedQuality
                        ), downloadItem.getMultiPartDownloadAndMerge().getLastError()), downloadItem.getMajorChangeTimeStamp(), downloadItem.isAddOnPriority()
                );
            // Unknown types skip both copying and naming, so the original task object is queued as
            // is.
            default:
                return downloadItem;
        }
    }

    /**
     * True only when the field is non-empty and differs from the name `getOriginalName` computes.
     * Clearing the field or leaving the suggested name keeps the original file name.
     */
    private boolean hasNewName() {
        return !TextUtils.isEmpty(nameInput.getText().toString()) && !nameInput.getText().toString().equals(getOriginalName());
    }

    /**
     * Extension shown in the format label. Audio conversion shows the target container extension
     * rather than the source one. Unlisted types fall through to an empty string.
     */
    private String getFormatName() {
        switch (downloadItem.getType()) {
            case HACKED_DOWNLOAD_MUX:
                return downloadItem.getDownloadAndMux().getVideoToMux().getFormatInfo().getExtension();
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                return downloadItem.getDownloadAndConvertToAudio().getFormat().getContainerExtension();
            case HLS_TASK:
                return downloadItem.getHlsTask().getDownload().getFormatInfo().getExtension();
            case MULTIPART_DOWNLOAD_MERGE:
                return downloadItem.getMultiPartDownloadAndMerge().getDownload().getFormatInfo().getExtension();
            case SIMPLE_HACKED_DOWNLOAD:
                return downloadItem.getSimpleHackedDownload().getFormatInfo().getExtension();
        }
        return "";
    }

    /**
     * Computes the suggested file name. For wrapped types it asks `VideoTaskExecutor` for a
     * converted copy of the task and reads the file name of that copy's simple download. A plain
     * download uses its own name, and any other type gets an empty string. It is recomputed on
     * every call, so `hasNewName` compares against a fresh value each time.
     */
    private String getOriginalName() {
        RubbitTask res = null;
        switch (downloadItem.getType()) {
            case HACKED_DOWNLOAD_MUX:
                res = VideoTaskExecutor.buildMuxTaskCopy(downloadItem);
                break;
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                res = VideoTaskExecutor.buildBitrateTaskCopy(downloadItem);
                break;
            case HLS_TASK:
                res = VideoTaskExecutor.buildConvertedTaskCopy(downloadItem);
                break;
            case MULTIPART_DOWNLOAD_MERGE:
                res = VideoTaskExecutor.buildMixedTaskCopy(downloadItem);
                break;
            case SIMPLE_HACKED_DOWNLOAD:
                res = downloadItem;
                break;
            default:
                return "";
        }
        // Every listed branch assigns `res`, so it is non-null here.
        return res.getSimpleHackedDownload().getFileName();
    }

    /**
     * Delegates to `DownloadDialog.resolveUniqueName` so the typed name does not clash with a file
     * already in `dir` for that extension.
     */
    private String buildNewFileName(String dir, String newName, String extension) {
        newName = DownloadDialog.resolveUniqueName(newName, extension, dir);
        return newName;
    }

    /**
     * Builds the quality caption. When both dimensions are 0 the format's own quality string is
     * used, or an empty string if that is empty. Muxed video prints width first (1920 x 1080 gives
     * "1920 X 1080"). HLS, multipart and simple video or image print height first (same numbers
     * give "1080 X 1920"), and a width of 0 with height 720 gives "720p". Audio conversion shows
     * the resolved bitrate, e.g. "128 kbps".
     */
    private String getQualityLabel() {
        int width, height;
        switch (downloadItem.getType()) {
            case HACKED_DOWNLOAD_MUX:
                width = downloadItem.getDownloadAndMux().getVideoToMux().getFormatInfo().getVideoWidth();
                height = downloadItem.getDownloadAndMux().getVideoToMux().getFormatInfo().getVideoHeight();
                if (width == 0 && height == 0) {
                    String label = downloadItem.getDownloadAndMux().getVideoToMux().getFormatInfo().getQuality();
                    return TextUtils.isEmpty(label) ? "" : label;
                }
                return width + " X " + height;
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                return VideoTaskExecutor.resolveBitrate(downloadItem.getDownloadAndConvertToAudio()) + " kbps";
            case HLS_TASK:
                width = downloadItem.getHlsTask().getDownload().getFormatInfo().getVideoWidth();
                height = downloadItem.getHlsTask().getDownload().getFormatInfo().getVideoHeight();
                if (width == 0 && height == 0) {
                    String label = downloadItem.getHlsTask().getDownload().getFormatInfo().getQuality();
                    return TextUtils.isEmpty(label) ? "" : label;
                }
                return height + (width > 0 ? " X " + width : "p");
            case MULTIPART_DOWNLOAD_MERGE:
                width = downloadItem.getMultiPartDownloadAndMerge().getDownload().getFormatInfo().getVideoWidth();
                height = downloadItem.getMultiPartDownloadAndMerge().getDownload().getFormatInfo().getVideoHeight();
                if (width == 0 && height == 0) {
                    String label = downloadItem.getMultiPartDownloadAndMerge().getDownload().getFormatInfo().getQuality();
                    return TextUtils.isEmpty(label) ? "" : label;
                }
                return height + (width > 0 ? " X " + width : "p");
            case SIMPLE_HACKED_DOWNLOAD:
                // A simple audio format with no positive bitrate returns this empty string.
                String quality = "";
                // 2: audio, 3: video, 5: image
                switch (DownloadStateResolver.resolveState(downloadItem.getSimpleHackedDownload().getFormatInfo())) {
                    case 2:
                        return downloadItem.getSimpleHackedDownload().getFormatInfo().getAudioBitrate() > 0 ?
                                downloadItem.getSimpleHackedDownload().getFormatInfo().getAudioBitrate() + " kbps" : quality;
                    case 3:
                        width = downloadItem.getSimpleHackedDownload().getFormatInfo().getVideoWidth();
                        height = downloadItem.getSimpleHackedDownload().getFormatInfo().getVideoHeight();
                        if (width == 0 && height == 0) {
                            String label = downloadItem.getSimpleHackedDownload().getFormatInfo().getQuality();
                            return TextUtils.isEmpty(label) ? "" : label;
                        }
                        return height + (width > 0 ? " X " + width : "p");
                    case 5:
                        width = downloadItem.getSimpleHackedDownload().getFormatInfo().getImageWidth();
                        height = downloadItem.getSimpleHackedDownload().getFormatInfo().getImageHeight();
                        if (width == 0 && height == 0) {
                            String label = downloadItem.getSimpleHackedDownload().getFormatInfo().getQuality();
                            return TextUtils.isEmpty(label) ? "" : label;
                        }
                        return height + (width > 0 ? " X " + width : "p");
                }
        }
        // Reached by unlisted task types and by simple downloads whose resolved state is not 2, 3
        // or 5.
        return "";
    }

    /**
     * Creates a new download from `older` with the given directory, name and chunk count. The
     * format info is rebuilt field by field, but its media id comes from the download's media
     * rather than from the old format. Progress state is then copied over: chunk lengths and
     * sizes, uptime, speed, link data, resumability and the last error. This way a partly done
     * download keeps its progress under the new settings.
     */
    private HackedDownload copyTaskWithQuality(HackedDownload older, String newName, String dir, int selectedQuality) {
        HackedDownload o = older;
        FormatInfo format = o.getFormatInfo();
        FormatInfo info = new FormatInfo(
                format.getTag(),
                format.getQuality(),
                o.getMedia().getMediaId(),
                format.hasVideoStream(),
                format.getVideoWidth(),
                format.getVideoHeight(),
                format.getVideoCodec(),
                format.getVideoEncodingExtra(),
                format.getVideoBitrate(),
                format.getVideoFrameRate(),
                format.hasAudioStream(),
                format.getAudioCodec(),
                format.getAudioEncodingExtra(),
                format.getAudioBitrate(),
                format.hasImageStream(),
                format.getImageWidth(),
                format.getImageHeight(),
                format.getContainerFormat(),
                format.getContainerFormatExtra(),
                format.getTotalBitrate(),
                format.getExtension(),
                format.hasSubtitleStream(),
                format.getSubtitleLanguageCode(),
                format.getMimeType(),
                format.getLanguageCode(),
                format.getLanguageLabel()
        );
        HackedDownload task = new HackedDownload(
                o.getMedia(),
                info,
                o.getIeInfo(),
                o.getDownloadLink(),
                o.getHeaders(),
                o.getSize(),
                dir,
                newName,
                selectedQuality,
                o.getSubtitle(),
                o.getLastSimpleHackedError()
        );
        // Progress fields are set after construction, so the constructor's own values for them are
        // overwritten by the old task's values.
        task.setChunksCurrentLengths(o.getChunksCurrentLengths());
        task.setSize(o.getSize());
        task.setUpTime(o.getUpTime());
        task.setChunksSizes(o.getChunksSizes());
        task.setCurrentDownloadSpeed(o.getCurrentDownloadSpeed());
        task.setDirectlyConverted(o.isDirectlyConverted());
        task.setDownloadLink(o.getDownloadLink());
        task.setLinkExpirable(o.isLinkExpirable());
        task.setFastDownloaderTaskId(o.getFastDownloaderTaskId());
        task.setLastSimpleHackedError(o.getLastSimpleHackedError());
        // The chunk count is applied twice, once in the constructor and once here, so both stores
        // hold the value chosen on the seek bar.
        task.setMaxChunksCount(selectedQuality);
        task.setResumable(o.isResumable());
        return task;
    }

    /**
     * Any exception from building or showing the tooltip is swallowed, so a tooltip failure cannot
     * break the dialog.
     */
    private void showTooltipSafely(View view) {
        try {
            showTooltip(view);
        } catch (Exception ex) {
        }
    }

    /**
     * Static so it can be posted as a delayed task without touching instance state.
     */
    private static void markTooltipShown() {
        AppPreferences.setTaskDone("file_name_change_tooltip_shown", true);
    }

    /**
     * Resets the per-show state from preferences. It captures the default location in both
     * `saveDir` and `originalName`, and seeds `selectedQuality` and `defaultChunks` with the same
     * default. It must run before `bindViews`, which reads `suggestion` and `selectedQuality`.
     */
    private void loadSettings(Context context) {
        saveDir = AppPreferences.getDefaultDownloadLocation();
        selectedQuality = defaultChunks = AppPreferences.getDefaultChunksCount();
        originalName = saveDir;
        suggestion = null;
        SiteInfo info = DownloadTaskUtils.getStreamUrl(downloadItem);
        if (info != null) {
            // Site options are loaded synchronously with `executeSync`, so the dialog is only
            // built after they are known.
            suggestion = new ConfigLoader(dialog, new IeCopyrightArgument(info.getId(),
                    AppPreferences.getDefaultDownloadLocation())).executeSync().getSuccess().getDownloadDialogOptions();
        }
        // Used when there is no site info or the loader's success result has no dialog options.
        if (suggestion == null) {
            suggestion = AdapterUtils.createCaptionStyle(saveDir).getDownloadDialogOptions();
        }
    }

    /**
     * Posted from `bindViews` so the cursor moves after the text has been laid out in the field.
     */
    private void moveCursorToEnd() {
        nameInput.setSelection(nameInput.getText().length());
    }

    /**
     * Custom touch handling for the name field. It always returns true, which consumes every event
     * while it is installed.
     */
    private boolean onNameTouch(View view, MotionEvent motionEvent) {
        // On the first press, all text is selected so typing replaces the suggested name. The tag
        // marks that this happened, and later presses do not reselect.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && nameInput.getTag() == null) {
            nameInput.selectAll();
            nameInput.setTag(new Object());
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            AppUtils.showKeyboard(view);
            nameInput.setOnTouchListener(null);
        }
        return true;
    }

    /**
     * Stored flag that stops the rename tooltip in `showTooltip` from appearing once the user has
     * renamed a file.
     */
    private void markNameChangeUsed() {
        AppPreferences.setTaskDone("file_name_change_used", true);
    }

    /**
     * Opens a sortable, writable folder picker at the current save directory with hidden entries
     * not shown. The result arrives through `folderSelectListener`.
     */
    private void openFolderPicker() {
        FolderPickerFragment.newInstance(new StorageSettings.Builder()
                .openPath(saveDir, new ObjectReceiver() {
                    @Override
                    public void onReceive(Object obj) {
                        // The `openPath` receiver shows the rating dialog on the host activity.
                        RatingDialog.getInstance().showDialog(dialog, null);
                    }
                })
                .setSortable(true)
                .setShowHidden(false)
                .setAllowWrite(true)
                .build())
                .setListener(folderSelectListener)
                .showIn(dialog);
    }

    /**
     * Sets or clears the subtitle on the task's primary download. For muxing this is the video
     * part.
     */
    private void applyOptions(RubbitTask item, Subtitle subtitle) {
        HackedDownload download;
        switch (item.getType()) {
            case HACKED_DOWNLOAD_MUX:
                download = item.getDownloadAndMux().getVideoToMux();
                break;
            case HLS_TASK:
                download = item.getHlsTask().getDownload();
                break;
            case MULTIPART_DOWNLOAD_MERGE:
                download = item.getMultiPartDownloadAndMerge().getDownload();
                break;
            case SIMPLE_HACKED_DOWNLOAD:
                download = item.getSimpleHackedDownload();
                break;
            // Audio conversion tasks and unknown types return here, so no subtitle is set on them.
            default:
                return;
        }
        download.setSubtitle(subtitle);
    }

    /**
     * Shows the rename hint once, for users with at least two downloads who have neither renamed a
     * file nor seen the hint. It is anchored to the name field inside the dialog's root view, and
     * its width is the view's measured width minus 75 dp.
     */
    private void showTooltip(View view) {
        // Both flags come from `AppPreferences`, so once either is stored the tooltip stays hidden
        // in later dialogs.
        if (AppPreferences.getTotalDownloads() >= 2 && !AppPreferences.isTaskDone("file_name_change_used") && !AppPreferences.isTaskDone("file_name_change_tooltip_shown")) {
            Tooltip tooltip = new Tooltip.Builder(view.getContext())
                    .setAnchorView(nameInput)
                    .setParent((ViewGroup) view)
                    .setAnchorOffset(0)
                    .setBackgroundColorRes(R.color.bs)
                    .setTimeout(8000L)
                    .setShowDelay(1000L)
                    .setGravity(3)
                    .setMaxWidth(view.getMeasuredWidth() - AppUtils.DisplayUtils.dpToPx(75.0F))
                    .setText(R.string.co)
                    .build();
            tooltip.setOnClickListener(new TouchClickListener(nameInput, tooltip));
            tooltip.show();
            // The shown flag is stored 700 ms after `show` is called, independent of the tooltip's
            // 1 s show delay and 8 s timeout.
            view.postDelayed(() -> RenameDialog.markTooltipShown(), 700L);
        }
    }

    /**
     * Queues the subtitle as its own general download in `saveDir`, with the current chunk count.
     * The name is "Subtitle", then the media title, or the current time in milliseconds when there
     * is no media, then the subtitle label, made unique for the extension.
     */
    private void startSubtitleDownload(Subtitle subtitle) {
        RubbitTask task;
        Media media = DownloadTaskUtils.getVideoInfo(downloadItem);
        String title = String.format("Subtitle %s %s", media != null ? media.getTitle() : System.currentTimeMillis(), subtitle.getLabel());
        // An extension ending in "vtt" or "bcc" is saved as "srt"; any other extension is kept as
        // it is.
        String extension = (subtitle.getExtension().endsWith("vtt") || subtitle.getExtension().endsWith("bcc")) ? "srt" : subtitle.getExtension();
        task = new RubbitTask(
                new GeneralDownload(subtitle.getDownloadLink(), subtitle.getHeaders(),
                        DownloadDialog.resolveUniqueName(title, extension, saveDir), extension, saveDir,
                        selectedQuality, null, null)
        );
        AnalyticsEvents.logDownloadStart("media_detail", task);
        // The subtitle task goes to the same service and extra key as the main task, as a separate
        // `ItemList`.
        Intent intent = new Intent(dialog.getApplicationContext(), TaskManagerService.class);
        intent.putExtra("com.rubbit.extrataskmanagertask", new ItemList(task));
        ContextCompat.startForegroundService(dialog, intent);
    }

    /**
     * Colors the dialog from the theme. The name field and its layout use the primary color; the
     * lower section uses a shade of it; switches and the seek bar use the accent. Each text color
     * picks the light or dark variant according to whether its background color is light.
     */
    private void applyTheme(View view) {
        int hue = ThemeUtils.getAccentColor(view.getContext());
        // Decides the text color inside the seek bar's value marker, which sits on the accent
        // color.
        boolean hueDarkTone = !ColorUtils.isLight(hue);
        int mainColor = ThemeUtils.getPrimaryColor(view.getContext());
        boolean darkTone = !ColorUtils.isLight(mainColor);
        TextInputEditText text = view.findViewById(R.id.ku);
        text.setTextColor(TextColors.getTextColor(view.getContext(), !darkTone));
        text.setHintTextColor(TextColors.getHintColor(view.getContext(), !darkTone));
        // Underline tint for the name field: translucent white on dark backgrounds, translucent
        // black on light ones.
        TintUtils.tintEditText(text, darkTone ? 0x88FFFFFF : 0x44000000, false);
        TextInputLayout input = view.findViewById(R.id.a0n);
        input.setBackgroundColor(mainColor);
        input.setHintTextAppearance(darkTone ? R.style.oi : R.style.oh);
        input.setErrorTextAppearance(darkTone ? R.style.og : R.style.of);
        // The error state is turned off and back on after the new error appearance is set.
        input.setErrorEnabled(false);
        input.setErrorEnabled(true);

        // The lower section is drawn with a shade of the primary color, so its light/dark decision
        // is made again for that shade.
        mainColor = ColorUtils.shade(mainColor);
        darkTone = !ColorUtils.isLight(mainColor);
        view.findViewById(R.id.z9).setBackgroundColor(mainColor);
        TextView temp = view.findViewById(R.id.hf);
        temp.setTextColor(TextColors.getTextColor(view.getContext(), !darkTone));
        temp = view.findViewById(R.id.hg);
        temp.setTextColor(TextColors.getTextColor(view.getContext(), !darkTone));
        SwitchCompat switchCompat = view.findViewById(R.id.xc);
        TintUtils.tintSwitch(switchCompat, hue, false);
        switchCompat = view.findViewById(R.id.xa);
        TintUtils.tintSwitch(switchCompat, hue, false);

        DiscreteSeekBar thread = view.findViewById(R.id.hi);
        thread.setScrubberColor(hue);
        thread.setThumbColor(hue, hue);
        thread.getPopupIndicator().getFloater().getMarker().getTextView().setTextColor(TextColors.getTextColor(view.getContext(), !hueDarkTone));
    }

    /**
     * Wires the custom view. Steps run in a fixed order: fields are looked up first, because
     * `updateLabels` and the theming use them. The name field gets the suggested name, a posted
     * cursor move and the first-touch handler. The seek bar runs from 1 to the stored maximum,
     * starting at `selectedQuality`. Padding and theme are applied next, and renaming is enabled
     * or locked according to `suggestion`.
     */
    private void bindViews(View view) {
        TextView formatText = view.findViewById(R.id.hf), qualityText = view.findViewById(R.id.hg);
        ((TextView) view.findViewById(R.id.uw)).setText(view.getResources().getString(R.string.k3, String.valueOf(4)));
        View browseBtn = view.findViewById(R.id.hd);
        pathText = view.findViewById(R.id.he);
        threadSwitch = view.findViewById(R.id.xa);
        threadRow = view.findViewById(R.id.xb);
        saveDirSwitch = view.findViewById(R.id.xc);
        saveDirRow = view.findViewById(R.id.xd);
        threadText = view.findViewById(R.id.hh);
        DiscreteSeekBar thread = view.findViewById(R.id.hi);
        nameInput = view.findViewById(R.id.ku);
        // `getOriginalName` is also what `hasNewName` compares against, so an untouched field
        // never counts as a rename.
        nameInput.setText(getOriginalName());
        // Posted rather than called directly so the selection is applied after the text is set and
        // laid out.
        nameInput.post(RenameDialog.this::moveCursorToEnd);
        nameInput.setOnTouchListener(RenameDialog.this::onNameTouch);
        formatText.setText(getFormatName());
        qualityText.setText(getQualityLabel());
        updateLabels();
        // The minimum of 1 keeps the chunk count passed to the copied download at least 1.
        thread.setMin(1);
        thread.setMax(AppPreferences.getMaxAllowedChunksCount());
        // The progress listener is attached after this call, so setting the initial value does not
        // go through `onProgressChanged`.
        thread.setProgress(selectedQuality);
        browseBtn.setOnClickListener(RenameDialog.this);
        thread.setOnProgressChangeListener(RenameDialog.this);
        // Needs `inputDialog` to be assigned already, which `show` ensures by building the dialog
        // before calling `bindViews`.
        adjustBottomPadding();
        applyTheme(view);
        // The tooltip is posted 100 ms later so `showTooltip` can read the view's measured width
        // after layout.
        if (suggestion.isLetRenameFile()) {
            view.postDelayed(() -> showTooltipSafely(view), 100L);
        } else {
            // When the site does not allow renaming, the field is disabled, the browse button is
            // hidden and the field's background and hint are removed. The folder stays at
            // `saveDir`.
            nameInput.setEnabled(false);
            view.findViewById(R.id.hd).setVisibility(View.GONE);
            AppUtils.setBackgroundKeepPadding(nameInput, null);
            TextInputLayout layout = view.findViewById(R.id.a0n);
            layout.setHintEnabled(false);
        }
    }

    /**
     * For HLS tasks and for DASH (or, for muxing, DASH or HLS) sources, hides the view with id
     * `wp` and adds 30 dp to the custom view's bottom padding. For example, 16 px of bottom
     * padding becomes 16 px plus `dpToPx(30)`. Every other case returns without changes.
     */
    private void adjustBottomPadding() {
        View res = null;
        // `getHlsTask` being non-null is checked first, regardless of the task type.
        if (downloadItem.getHlsTask() != null) {
            res = inputDialog.findViewById(R.id.wp);
            if (res != null) {
                res.setVisibility(View.GONE);
            }
            res = inputDialog.getCustomView();
            if (res == null) {
                return;
            }
        } else if (downloadItem.getType() == RubbitTask.TaskType.HACKED_DOWNLOAD_MUX && (
                "dash".equals(downloadItem.getDownloadAndMux().getVideoToMux().getFormatInfo().getContainerFormatExtra())
                        || "hls".equals(downloadItem.getDownloadAndMux().getVideoToMux().getFormatInfo().getContainerFormatExtra()))) {
            res = inputDialog.findViewById(R.id.wp);
            if (res != null) {
                res.setVisibility(View.GONE);
            }
            res = inputDialog.getCustomView();
            if (res == null) {
                return;
            }
        } else if (downloadItem.getType() == RubbitTask.TaskType.SIMPLE_HACKED_DOWNLOAD
                && "dash".equals(downloadItem.getSimpleHackedDownload().getFormatInfo().getContainerFormatExtra())) {
            res = inputDialog.findViewById(R.id.wp);
            if (res != null) {
                res.setVisibility(View.GONE);
            }
            res = inputDialog.getCustomView();
            if (res == null) {
                return;
            }
        } else if (downloadItem.getType() == RubbitTask.TaskType.HACKED_DOWNLOAD_CONVERT_TO_AUDIO
                && "dash".equals(downloadItem.getDownloadAndConvertToAudio().getDownload().getFormatInfo().getContainerFormatExtra())) {
            res = inputDialog.findViewById(R.id.wp);
            if (res != null) {
                res.setVisibility(View.GONE);
            }
            res = inputDialog.getCustomView();
            if (res == null) {
                return;
            }
        } else {
            // Tasks matching none of the conditions keep the layout unchanged.
            return;
        }

        // `res` is the custom view itself, so the new padding is the view's own padding with the
        // extra bottom space.
        inputDialog.getCustomView().setPadding(
                res.getPaddingLeft(),
                res.getPaddingTop(),
                res.getPaddingRight(),
                res.getPaddingBottom() + AppUtils.DisplayUtils.dpToPx(30.0F)
        );
    }

    /**
     * Each "make default" row appears only when its value differs from what was loaded: the folder
     * against `originalName`, the chunk count against `defaultChunks`.
     */
    private void updateVisibility() {
        // Because `onDialogButton` checks these rows' visibility, a hidden row never writes its
        // preference, even if its switch is on.
        saveDirRow.setVisibility(saveDir.equals(originalName) ? View.GONE : View.VISIBLE);
        threadRow.setVisibility(selectedQuality != defaultChunks ? View.VISIBLE : View.GONE);
    }

    /**
     * Refreshes the path and chunk captions. It does nothing once `dialog` is null, after the task
     * has been submitted.
     */
    private void updateLabels() {
        if (dialog != null) {
            pathText.setText(new DocumentFile(saveDir).resolve(dialog.getString(R.string.hj),
                    dialog.getString(R.string.iy)));
            // The count 1 uses a separate string without a number; any other count is formatted
            // into the other string, e.g. 4 fills in "4".
            String label = (selectedQuality == 1) ? threadText.getResources().getString(R.string.ts, "") :
                    threadText.getResources().getString(R.string.tr, String.valueOf(selectedQuality), "");
            threadText.setText(label);
        }
    }

    /**
     * Handles the dialog buttons; only the positive action does work. It stores the folder and
     * chunk defaults when their rows are shown and switched on, rebuilds the task, and decides how
     * the subtitle is handled. It then starts the service with the task and notifies the listener.
     * Any exception is reported to `CrashReporter` instead of being thrown.
     */
    @Override
    public void onDialogButton(InputDialog input, DialogAction action) {
        // `dialog` is cleared after a successful submit, so later button events are ignored and
        // the task is not queued twice.
        if (dialog != null) {
            try {
                switch (action) {
                    case POSITIVE:
                        if (saveDirRow.getVisibility() == View.VISIBLE && saveDirSwitch.isChecked()) {
                            AppPreferences.setDefaultDownloadLocation(saveDir);
                        }
                        if (threadRow.getVisibility() == View.VISIBLE && threadSwitch.isChecked()) {
                            AppPreferences.setDefaultChunksCount(selectedQuality);
                        }
                        // Analytics records the task as it was passed to `show`, before
                        // rebuilding.
                        AnalyticsEvents.logDownloadStart("media_detail", downloadItem);
                        Intent intent = new Intent(dialog, TaskManagerService.class);
                        // Must be called before `applyOptions`, which works on the rebuilt copy
                        // and leaves `downloadItem` untouched.
                        RubbitTask item = buildDownloadItem();
                        Subtitle subtitle = subtitleSettings != null ? subtitleSettings.getSelectedSubtitle() : null;
                        // mode 1 attaches the subtitle to the download itself
                        int mode = subtitleSettings == null ? 1 : subtitleSettings.getDownloadMode();
                        // With a subtitle, mode 1 sets it on the main download. Any other mode
                        // queues it as a separate download and clears it on the main one. Without
                        // a subtitle, it is cleared.
                        if (subtitle != null) {
                            if (mode == 1) {
                                applyOptions(item, subtitle);
                            } else {
                                startSubtitleDownload(subtitle);
                                applyOptions(item, null);
                            }
                        } else {
                            applyOptions(item, null);
                        }
                        // The rebuilt task is wrapped in an `ItemList` under the same extra key
                        // that `startSubtitleDownload` uses.
                        intent.putExtra("com.rubbit.extrataskmanagertask", new ItemList(item));
                        ContextCompat.startForegroundService(dialog, intent);
                        if (listener != null) {
                            listener.onAdded(RenameDialog.this);
                        }
                        // Ends this dialog's active state; see the check at the top of the method.
                        dialog = null;
                        break;
                    default:
                        break;
                }
            } catch (Exception ex) {
                // Failures while submitting are reported, and `dialog` stays set because the
                // assignment above was not reached.
                CrashReporter.reportError(ex);
            }
        }
    }

    /**
     * Keeps `selectedQuality` in step with the seek bar on every change.
     */
    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        selectedQuality = value;
        // Labels refresh live only for user drags; row visibility waits until the drag ends.
        if (fromUser) {
            updateLabels();
        }
    }

    /**
     * Hides the keyboard when the user starts dragging so it does not cover the seek bar.
     */
    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
        AppUtils.hideKeyboard(nameInput);
    }

    /**
     * After a drag ends, labels are refreshed and the "make default" chunk row is shown or hidden
     * for the final value.
     */
    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
        updateLabels();
        updateVisibility();
    }

    /**
     * Entry point: stores the task, subtitle settings, listener and host activity, then loads
     * settings. It closes any dialog this instance already had open, builds a new one with a
     * custom view and positive/negative buttons, binds it and shows it. Exceptions are reported,
     * not thrown.
     */
    public void show(RubbitTask item, SubtitleSettings settings, AppCompatActivity activity, ObjectListener listener) {
        try {
            downloadItem = item;
            subtitleSettings = settings;
            RenameDialog.this.listener = listener;
            // Assigned before `loadSettings`, which passes the activity to `ConfigLoader`.
            dialog = activity;
            loadSettings(activity.getApplicationContext());
            // Closes an earlier dialog from this instance, so at most one is open per instance.
            if (inputDialog != null) {
                inputDialog.dismiss();
                inputDialog = null;
            }
            inputDialog = new InputDialog.DialogBuilder(activity)
                    .setCustomView(R.layout.bi, false)
                    .setPositiveText(R.string.rd)
                    .setNegativeText(R.string.cg)
                    .setButtonListener(RenameDialog.this)
                    .build();
            // Binding needs `inputDialog` set, because `adjustBottomPadding` reads its views.
            bindViews(inputDialog.getCustomView());
            inputDialog.show();
        } catch (Exception ex) {
            CrashReporter.reportError(ex);
        }
    }

    /**
     * Only the browse button is handled, opening the folder picker.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hd:
                openFolderPicker();
                break;
        }
    }

    /**
     * Tooltip click handler. It sends a synthetic press and release to the name field, which runs
     * the same first-touch path as a real tap (select all, then show keyboard), then dismisses the
     * tooltip.
     */
    private static class TouchClickListener implements View.OnClickListener {
        private EditText editText;
        private Tooltip tooltip;

        public TouchClickListener(EditText editText, Tooltip tooltip) {
            this.editText = editText;
            this.tooltip = tooltip;
        }

        @Override
        public void onClick(View v) {
            try {
                // Both events are sent at (0, 0) with the current time. Any exception while
                // sending them or dismissing is swallowed.
                editText.dispatchTouchEvent(MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
                editText.dispatchTouchEvent(MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
                tooltip.dismiss();
            } catch (Exception ex) {
            }
        }
    }
}
