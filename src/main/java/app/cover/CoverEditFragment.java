/*
 * Edits the tags and cover image of one downloaded audio file inside a full-screen dialog. When
 * the view is created, a 100 ms delayed step either prepares the ffmpeg plugin, or starts a
 * ResourceLoadTask that reads the file's current tags into the shared `cover` Metadata and fills
 * album and artist autocomplete lists. Text watchers, the image picker, the image search and the
 * uploader-based CoverFetchTask each replace `cover` with a rebuilt copy, and the save control
 * hands it to an ImageCacheTask whose SaveResult arrives in `pluginCallback`. Plugin work is
 * coordinated through `waitingForPlugin`, a local broadcast receiver registered only between
 * onResume and onPause, and a DownloadTask whose completion reloads the tags. Background results
 * are posted back through runOnUi and re-check that the view still exists, because the view
 * holders are nulled in onDestroyView.
 */
package app.cover;

import app.file.DocumentFile;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;
import com.dalmera.rubbit.R;
import com.dalmera.rubbit.plugindownloader.PluginDownloadService;
import com.dalmera.rubbit.ui.customvies.TextInputAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.adapter5.AlbumArtUtils;
import app.util.MediaContent;
import app.adapter5.RatingDialog;
import app.adapter5.ToastUtils;

import app.analytics.ScreenTracker;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.channel.ChannelHeader;
import app.channel.ChannelResult;
import app.channel.UrlEndpoint;

import app.clip.CrashReporter;
import app.clip.WidthMeasuringAdapter;


import app.details.BaseDialogFragment;

import app.download.task.RubbitTask;

import app.download7.DownloadTask;

import app.feed.ErrorInfo;

import app.main.contract.MainView;

import app.intent2.YtApiTask;

import app.media3.Channel;

import app.metadata.Metadata;

import app.model2.Thumbnail;

import app.resources.InputDialog;

import app.script.task.ImageCacheTask;
import app.script.task.LoadResult;
import app.script.task.ResourceLoadTask;
import app.script.task.SaveResult;

import app.settings3.AppPreferences;

import app.task3.AsyncJob;
import app.task3.ThreadJob;

import app.captions.TouchConsumer;

import appearance.StatusBarUtils;
import theming.ThemeUtils;

import ffmpeg.install.FfmpegHelper;

import imagesearch.ui.SearchDialog;

import named.regex.NamedPattern;

import theming.ColorUtils;
import theming.TextColors;
import theming.TintUtils;

import org.json.JSONException;
import org.json.JSONObject;
import app.util2.AppUtils;

/**
 * Dialog that lets user edit the tags and the cover of a downloaded audio file.
 */

public class CoverEditFragment extends BaseDialogFragment {
    /**
     * Download task read from the fragment arguments in onCreate; its type decides which output
     * file is loaded and which extension checks apply.
     */
    private RubbitTask taskArgs;
    /**
     * Tags being edited; never mutated in place, only replaced by a rebuilt copy. It stays null
     * until a load or fetch succeeds, and the watchers and image setters skip or defer while it is
     * null.
     */
    private Metadata cover;
    /**
     * View holder for the form; null once the view is destroyed, which is what most asynchronous
     * callbacks test before touching views.
     */
    private CoverFormHolder formViews;
    private ActionBannerHolder dialogHelper;
    private ProgressBannerHolder progressView;
    private SuggestionTask internalSource;
    private SuggestionTask externalSource;
    /**
     * Assigned only by newInstance and not stored in the arguments bundle.
     */
    private AsyncJob.ResultCallback<CoverDownloadTask> resultCallback;
    /**
     * Tag loader; startSearchTasks cancels the previous instance before starting a new one so two
     * loads never race to set `cover`.
     */
    private ResourceLoadTask coverLoader;
    /**
     * Save job started from the save control; a new click cancels the running one first.
     */
    private ImageCacheTask coverSearch;
    /**
     * Hosting screen, set in onAttach and cleared in onDetach; onPause and onDetach ask it to hide
     * its dialog.
     */
    private MainView host;
    /**
     * Copies titleInput's text into the Metadata album field; empty text becomes null so the tag
     * is cleared rather than set to an empty string. Does nothing before `cover` exists.
     */
    private MediaContent titleWatcher = new MediaContent() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (cover != null) {
                String album = formViews.titleInput.getText().toString();
                if (TextUtils.isEmpty(album)) album = null;
                cover = cover.toBuilder().setAlbum(album).build();
            }
        }
    };
    /**
     * Save handler: shows the overlay and spinner, replaces any running save job and starts a new
     * one after 1000 ms with the current `cover`; the outcome comes back through pluginCallback.
     */
    private View.OnClickListener fetchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            formViews.animateFormVisibility(true, 0);
            formViews.animateProgressVisibility(true, 0);
            if (coverSearch != null) coverSearch.cancel();
            coverSearch = new ImageCacheTask(getContext(), cover, false,
                    FfmpegHelper.getFfmpegPlugin(getContext()), pluginCallback,
                    AppUtils.createDownloadCallback());
            coverSearch.setDelayMillis(1000);
            coverSearch.start();
            hideStatus();
        }
    };
    /**
     * Copies albumInput's text into the Metadata artist field, with empty text mapped to null.
     */
    private MediaContent albumWatcher = new MediaContent() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (cover != null) {
                String artist = formViews.albumInput.getText().toString();
                if (TextUtils.isEmpty(artist)) artist = null;
                cover = cover.toBuilder().setArtist(artist).build();
            }
        }
    };
    /**
     * Builds metadata from the download's uploader info. The submit button is disabled until the
     * result arrives so only one fetch runs at a time.
     */
    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            formViews.submitButton.setEnabled(false);
            formViews.submitButton.setClickable(false);

            formViews.animateFormVisibility(true, 50);
            formViews.animateProgressVisibility(true, 50);

            // The result is posted through runOnUi, then re-checked, because the fragment may have
            // lost its view while the fetch ran.
            ThreadJob<RubbitTask, Metadata> task = new CoverFetchTask(getContext(), taskArgs, new AsyncJob.ResultCallback<Metadata>() {
                @Override
                public void onResult(final Metadata result) {
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null || getView() == null ||
                                    formViews == null) return;
                            formViews.submitButton.setEnabled(true);
                            formViews.submitButton.setClickable(true);
                            // A null result means the fetch threw or failed; the current edits are
                            // left untouched and only a toast is shown.
                            if (result == null) {
                                ToastUtils.showShort(getContext(), R.string.gb);
                            } else {
                                // The fetched metadata replaces all edits. bindCover's setText
                                // calls fire the three watchers, which rebuild `cover` from the
                                // field text, so empty values come back as null.
                                cover = result;
                                formViews.bindCover(cover);
                            }
                            formViews.animateFormVisibility(false, 0);
                            formViews.animateProgressVisibility(false, 0);
                        }
                    });
                }
            });
            // Started after 100 ms, giving the fade animations posted just above a chance to
            // begin.
            task.setDelayMillis(100);
            task.start();
        }
    };
    /**
     * Set once a DownloadTask has completed; a later tag-load failure then shows the error dialog
     * instead of offering the plugin retry again.
     */
    private boolean fallbackTried = false;
    /**
     * Tapping the cover row opens the option popup anchored to that row and hides the keyboard.
     */
    private View.OnClickListener coverClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showPickMenu(formViews.actionRow);
            hideStatus();
        }
    };
    private BroadcastReceiver pluginReceiver;
    /**
     * First popup option; opens the image chooser.
     */
    private View.OnClickListener pickPhotoClickListener = (View v) -> pickImage(v);
    private androidx.appcompat.widget.ListPopupWindow optionsPopup;
    /**
     * Plugin-based download started by startDownloadTask; the progress banner's close action
     * cancels it before dismissing.
     */
    private DownloadTask pluginCheckTask;
    private MediaContent artistWatcher;
    /**
     * Receives the tag loader's result. Success installs the loaded tags and a failure picks
     * between the retry and error dialogs.
     */
    private AsyncJob.ResultCallback<LoadResult> taskCallback = new AsyncJob.ResultCallback<LoadResult>() {
        @Override
        public void onResult(final LoadResult result) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    if (result.getStatus()) {
                        // The loaded values are wrapped in a fresh Metadata, and binding it
                        // refills the fields and the cover image.
                        cover = new Metadata(result.getSuccess());
                        formViews.bindCover(cover);
                        formViews.animateProgressVisibility(false, 10);
                        formViews.animateFormVisibility(false, 400);
                        // An image chosen or downloaded while `cover` was still null was parked in
                        // pendingBitmap; it is applied now, then cleared so it is used only once.
                        if (pendingBitmap != null) {
                            setCoverBitmap(pendingBitmap);
                            pendingBitmap = null;
                        }
                    } else {
                        formViews.animateProgressVisibility(false, 400);
                        // The plugin retry is offered only if no DownloadTask has finished yet,
                        // the task is an m4a download from the Youtube extractor, and the device
                        // ABI supports ffmpeg; all other failures end in the error dialog.
                        if (!fallbackTried && isM4aYoutubeTask() && FfmpegHelper.isAbiSupported()) {
                            showRetryDialog();
                        } else {
                            showMessageDialog(R.string.t1);
                        }
                    }
                }
            });
        }
    };
    /**
     * True while the dialog waits for the ffmpeg plugin. The broadcast receiver and onResume clear
     * it and start the download once the plugin reports installed, so the download starts at most
     * once per wait.
     */
    private boolean waitingForPlugin = false;
    /**
     * Result of the image search dialog. A missing high-resolution URL ends with a toast;
     * otherwise the image is downloaded on a ThreadJob.
     */
    private AsyncJob.ResultCallback<Thumbnail> sourceCallback = new AsyncJob.ResultCallback<Thumbnail>() {
        @Override
        public void onResult(Thumbnail result) {
            if (getActivity() == null || getView() == null ||
                    formViews == null) return;
            if (AppUtils.StringUtils.isEmpty(result.getHighResUrl())) {
                ToastUtils.showShort(getActivity(), R.string.gb);
                return;
            }
            formViews.animateFormVisibility(true, 0);
            formViews.animateProgressVisibility(true, 0);
            // The ThreadJob's argument is the high-resolution URL; compute returns the decoded
            // bitmap or null.
            new ThreadJob<String, Bitmap>(getActivity().getApplicationContext(), result.getHighResUrl(), new AsyncJob.ResultCallback<Bitmap>() {
                @Override
                public void onResult(final Bitmap result) {
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null || getView() == null ||
                                    formViews == null) return;
                            formViews.animateFormVisibility(false, 0);
                            formViews.animateProgressVisibility(false, 0);
                            if (result == null) {
                                ToastUtils.showShort(getActivity(), R.string.gb);
                            }else{
                                // With no metadata loaded yet the bitmap is parked in
                                // pendingBitmap and taskCallback applies it after the load.
                                if (cover != null) {
                                    setCoverBitmap(result);
                                } else {
                                    pendingBitmap = result;
                                }
                            }
                        }
                    });
                }
            }) {
                @Override
                protected Bitmap compute() {
                    Bitmap bitmap = null;
                    try {
                        // submit().get() blocks until Glide finishes; any failure is reported and
                        // yields null, which the callback turns into a toast.
                        bitmap = com.bumptech.glide.Glide.with(getContext())
                                .asBitmap().load(argument).submit().get();
                    } catch (Exception ex) {
                        CrashReporter.reportError(ex);
                    }
                    return bitmap;
                }
            }.start();
        }
    };
    /**
     * Action bar size in pixels from loadToolbarHeight, or -1 when the theme does not define the
     * attribute; used to size the cover card.
     */
    private int toolbarHeight;
    private AsyncJob.ResultCallback<SaveResult> pluginCallback;
    /**
     * Last measured root height; 0 means no measurement has been recorded yet.
     */
    private int lastHeight = 0;
    /**
     * Bitmap waiting for `cover` to exist; set by the picker and the search download, consumed by
     * taskCallback.
     */
    private Bitmap pendingBitmap = null;

    /**
     * Callbacks that need the fragment instance are created here, so they exist before any
     * lifecycle method can use them.
     */
    public CoverEditFragment() {
        init();
    }

    /**
     * Posts to the fragment view's message queue so the runnable executes on the UI thread. With
     * no view or activity the runnable is silently dropped, so late background results are
     * discarded.
     */
    private void runOnUi(Runnable runnable) {
        if (getView() != null && getActivity() != null) {
            getView().post(runnable);
        }
    }

    /**
     * All four conditions must hold: a simple download, known extractor info named "Youtube", and
     * a format extension containing "m4a".
     */
    private boolean isM4aYoutubeTask() {
        return taskArgs.getType().equals(RubbitTask.TaskType.SIMPLE_HACKED_DOWNLOAD) &&
                taskArgs.getSimpleHackedDownload().getIeInfo() != null &&
                "Youtube".equals(taskArgs.getSimpleHackedDownload().getIeInfo().getDisplayName()) &&
                taskArgs.getSimpleHackedDownload().getFormatInfo().getExtension().contains("m4a");
    }

    /**
     * Reads one dimension attribute from the activity's styled attributes with -1 as the default;
     * the TypedArray is recycled right after the read because it comes from a shared pool.
     */
    private void loadToolbarHeight() {
        int[] attrs = {R.attr.d};
        TypedValue tv = new TypedValue();
        TypedArray ta = getActivity().obtainStyledAttributes(tv.data, attrs);
        int actionBarSize = ta.getDimensionPixelSize(0, -1);
        ta.recycle();
        toolbarHeight = actionBarSize;
    }

    /**
     * Requires a non-null `cover`; every caller checks this and otherwise stores the bitmap in
     * pendingBitmap.
     */
    private void setCoverBitmap(Bitmap bitmap) {
        cover = cover.toBuilder().setCover(bitmap).build();
        formViews.bindCover(cover);
    }

    private void init() {
        // Outcome of the save job. Success shows a toast, the one-time restart hint and closes the
        // dialog.
        pluginCallback = new AsyncJob.ResultCallback<SaveResult>() {
            @Override
            public void onResult(final SaveResult result) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            formViews.animateProgressVisibility(false, 10);
                            formViews.animateFormVisibility(false, 10);
                            if (result.getStatus()) {
                                ToastUtils.showShort(getActivity(), R.string.jt);
                                showRestartHint();
                                dismissSelf();
                            } else {
                                // Error code 2 gets the RatingDialog; its follow-up action clicks
                                // sourceHint, which runs fetchClickListener again and retries the
                                // save. Any other code shows the generic failure toast.
                                if (result.getError().getCode() == 2) {
                                    RatingDialog.getInstance().showDialog(getActivity(), new Runnable() {
                                        @Override
                                        public void run() {
                                            formViews.sourceHint.callOnClick();
                                        }
                                    });

                                } else {
                                    ToastUtils.showShort(getActivity(), R.string.t1);
                                }

                            }
                        } catch (Exception ex) {
                            try {
                                ToastUtils.showShort(getActivity(), R.string.t1);
                            } catch (Exception ex2) {
                            }

                        }

                    }
                });
            }
        };
        // Handles plugin progress broadcasts. Progress is set from AppUtils.getFfmpegVersion cast
        // to int, and once the plugin is installed while waiting, the flag is cleared before the
        // download starts so repeated broadcasts do not start it twice.
        pluginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (getActivity() == null || getView() == null) return;
                if (AppUtils.hasFfmpegPlugin()) {
                    progressView.setProgress((int) AppUtils.getFfmpegVersion());
                }
                if (FfmpegHelper.isInstalled(getActivity()) && waitingForPlugin) {
                    waitingForPlugin = false;
                    startDownloadTask();
                }
            }
        };
        // Copies artistInput's text into the Metadata title field; empty text becomes null.
        artistWatcher = new MediaContent() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (cover != null) {
                    String title = formViews.artistInput.getText().toString();
                    if (TextUtils.isEmpty(title)) title = null;
                    cover = cover.toBuilder().setTitle(title).build();
                }
            }
        };
    }

    /**
     * Only reports a screen view to ScreenTracker; it is called on every resume.
     */
    private void openMetadataEditor() {
        ScreenTracker.trackScreen("Metadata Editor", getActivity());
    }

    /**
     * Offers a chooser with ACTION_GET_CONTENT as the main target and the media-store gallery pick
     * as an extra initial intent, both limited to images. The result arrives in onActivityResult
     * under request code 18. A failure to launch, such as no app being able to handle it, shows a
     * long toast instead.
     */
    private void pickImage(View v) {
        try {
            Intent textIntent = new Intent(Intent.ACTION_GET_CONTENT);
            textIntent.setType("image/*");
            Intent photoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");
            Intent chooser = Intent.createChooser(textIntent, getString(R.string.pm));
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{photoIntent});
            startActivityForResult(chooser, 18);
        } catch (Exception ex) {
            ToastUtils.showLong(getActivity(), R.string.kg);
        }
        hideStatus();
    }

    /**
     * Only the two download types carry an extension; any other type leaves it null and gives
     * false. The comparison is case-sensitive, so "MP3" does not match.
     */
    private boolean isMp3Task() {
        String ext = null;
        switch (taskArgs.getType()) {
            case SIMPLE_HACKED_DOWNLOAD:
                ext = taskArgs.getSimpleHackedDownload().getFormatInfo().getExtension();
                break;
            case GENERAL_DOWNLOAD:
                ext = taskArgs.getGeneralDownload().getFileExtension();
                break;
        }

        return "mp3".equals(ext);
    }

    /**
     * Loads the file's current tags. It returns early without an activity or view holder, shows
     * the overlay and spinner, and cancels the previous loader first.
     */
    private void startSearchTasks() {
        if (getActivity() == null || formViews == null) return;
        formViews.animateProgressVisibility(true, 0);
        formViews.animateFormVisibility(true, 0);
        DocumentFile sourceFile = null;
        if (coverLoader != null) coverLoader.cancel();

        // Task types other than the two handled here leave sourceFile null, and that null is
        // passed on to ResourceLoadTask.
        switch (taskArgs.getType()) {
            case SIMPLE_HACKED_DOWNLOAD:
                sourceFile = taskArgs.getSimpleHackedDownload().getOutputFile();
                break;
            case GENERAL_DOWNLOAD:
                sourceFile = taskArgs.getGeneralDownload().getDestinationFile();
                break;
        }

        // Album-name suggestions feed titleInput, matching the album field that titleWatcher
        // writes.
        internalSource = new SuggestionTask(formViews.titleInput) {
            @Override
            protected List<String> getSuggestions() {
                return AlbumArtUtils.getAlbumNames(getContext(), true);
            }

            // Returning false once the view or context is gone stops suggestions from being shown
            // on a dead view.
            @Override
            protected boolean shouldShow() {
                if (formViews == null || getContext() == null) return false;
                return true;
            }

            // Suggestion UI work goes through runOnUi, so it is dropped when the view no longer
            // exists.
            @Override
            protected void post(Runnable runnable) {
                runOnUi(runnable);
            }
        };

        // Artist-name suggestions feed albumInput, matching the artist field that albumWatcher
        // writes.
        externalSource = new SuggestionTask(formViews.albumInput) {

            @Override
            protected List<String> getSuggestions() {
                return AlbumArtUtils.getArtistNames(getContext(), true);
            }

            @Override
            protected boolean shouldShow() {
                if (formViews == null || getContext() == null) return false;
                return true;
            }

            @Override
            protected void post(Runnable runnable) {
                runOnUi(runnable);
            }
        };

        // requireContext throws when the fragment is detached; the getActivity check at the top
        // guards the usual case. Both suggestion tasks are handed to the loader and the result
        // lands in taskCallback.
        coverLoader = new ResourceLoadTask(requireContext(), sourceFile, taskCallback);
        coverLoader.setPreRunnables(internalSource, externalSource);
        coverLoader.start();
    }

    /**
     * Hides the progress banner and shows a one-button message; whatever the answer, the dialog
     * then closes.
     */
    private void showMessageDialog(int message) {
        progressView.hide(0);
        dialogHelper.show(message, 0, R.string.d5, 0, new AsyncJob.ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                dismissSelf();
            }
        });
    }

    private void dismissSelf() {
        dismiss();
    }

    /**
     * The only intended way to create this dialog: the task goes into the arguments bundle that
     * onCreate reads, while the callback is kept only in a field.
     */
    public static CoverEditFragment newInstance(RubbitTask task,
                                                AsyncJob.ResultCallback<CoverDownloadTask> callback) {
        CoverEditFragment frag = new CoverEditFragment();
        Bundle args = new Bundle();
        args.putParcelable("arg_rubbit_task", task);
        frag.setArguments(args);
        frag.resultCallback = callback;
        return frag;
    }

    /**
     * Confirming starts installPlugin, and declining closes the whole dialog.
     */
    private void showRetryDialog() {
        dialogHelper.show(R.string.jr, R.string.e4,
                R.string.cg, 250, new AsyncJob.ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean result) {
                        if (result) {
                            installPlugin();
                        } else {
                            dismissSelf();
                        }
                    }
                });
    }

    /**
     * Shown at most once: the flag is persisted in AppPreferences right after the dialog opens.
     * Exceptions are swallowed so a failure here never blocks the dismiss that follows it in
     * pluginCallback.
     */
    private void showRestartHint() {
        try {
            if (!AppPreferences.isTaskDone("restart_music_cover_message")) {
                new InputDialog.DialogBuilder(getContext())
                        .setTitle(R.string.or)
                        .setMessage(R.string.lh)
                        .show();
                AppPreferences.setTaskDone("restart_music_cover_message", true);
            }
        } catch (Exception err) {
        }
    }

    /**
     * Three cases. When AppUtils.hasFfmpegPlugin is true it only waits for the broadcast. When
     * FfmpegHelper already reports the plugin installed, the download starts at once with a
     * different message. Otherwise it starts PluginDownloadService in the foreground and waits. In
     * every case the progress banner is shown from 0, and its close action cancels any
     * DownloadTask and dismisses the dialog.
     */
    private void installPlugin() {
        dialogHelper.hide(0);
        int msg = R.string.fu;
        if (AppUtils.hasFfmpegPlugin()) {
            waitingForPlugin = true;
        } else {
            if (FfmpegHelper.isInstalled(getContext())) {
                startDownloadTask();
                msg = R.string.e6;
            } else {
                waitingForPlugin = true;
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    Intent intent = new Intent(activity, PluginDownloadService.class);
                    intent.putExtra("rubbit.extra.data.plugin.packet", FfmpegHelper.createPluginInfo());
                    ContextCompat.startForegroundService(activity, intent);
                }
            }
        }
        progressView.show(msg, 0, new AsyncJob.ResultCallback<Void>() {
            @Override
            public void onResult(Void v) {
                if (pluginCheckTask != null) pluginCheckTask.cancel();
                dismissSelf();
            }
        });
        progressView.setProgress(0);
    }

    /**
     * Gives the view a rounded background; accent badges get a translucent fill.
     */
    public static void styleBadge(TextView v, boolean accent) {
        // The primary colour fills non-accent badges; hightContrast is true when that colour is
        // dark and picks the text colour below.
        int tintColor = ThemeUtils.getPrimaryColor(v.getContext());
        boolean hightContrast = !ColorUtils.isLight(tintColor);
        boolean darkTheme = ThemeUtils.isDarkTheme(v.getContext());
        // One 19 dp radius repeated for all eight values, i.e. the x and y radius of each of the
        // four corners.
        int cornerRadius = AppUtils.DisplayUtils.dpToPx(19.0F);
        ShapeDrawable background = new ShapeDrawable(new RoundRectShape(
                new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, null, null));
        if (accent) {
            // Accent badges use a fill of about 9 % opacity (0x18 of 0xff), white on dark themes
            // and black on light ones, and keep their own text colour.
            background.getPaint().setColor(darkTheme ? 0x18ffffff : 0x18000000);
        } else {
            background.getPaint().setColor(tintColor);
        }
        background.getPaint().setStyle(Paint.Style.FILL);
        background.getPaint().setDither(true);
        background.getPaint().setAntiAlias(true);
        // The helper used here keeps the view's padding when the background is swapped.
        AppUtils.setBackgroundKeepPadding(v, background);
        if (!accent) {
            v.setTextColor(TextColors.getTextColor(v.getContext(), !hightContrast));
        }
    }

    /**
     * mp3 tasks skip the DownloadTask and go straight to loading the tags, hiding both banners
     * first. Other formats run the DownloadTask, and its completion reloads the tags.
     */
    private void startDownloadTask() {
        if (isMp3Task()) {
            formViews.animateFormVisibility(false, 0);
            dialogHelper.hide(0);
            progressView.hide(0);
            startSearchTasks();
            return;
        }
        // Every listener callback is posted through runOnUi and re-checks the activity and view
        // before touching the banners.
        pluginCheckTask = new DownloadTask(getContext(), taskArgs, new DownloadTask.Listener() {
            @Override
            public void onComplete(DownloadTask task) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null || getView() == null) return;
                        progressView.setMessage(R.string.f1);
                        progressView.setProgress(100);
                        progressView.hide(1500);
                        // Marking the fallback as tried means a second load failure shows the
                        // error dialog instead of the retry.
                        fallbackTried = true;
                        startSearchTasks();
                    }
                });
            }

            @Override
            public void onProgress(DownloadTask task) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null || getView() == null) return;
                        // The message switches to a different text once the task reports
                        // completion, while the progress value keeps updating.
                        progressView.setMessage(task.isCompleted() ? R.string.ea : R.string.e6);
                        progressView.setProgress(task.getProgress());
                    }
                });
            }

            @Override
            public void onError(DownloadTask task) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null || getView() == null) return;
                        // A failed download ends in the error dialog, whose only action closes the
                        // fragment.
                        showMessageDialog(R.string.r3);
                    }
                });
            }
        });
        // The task is started before the banner is shown, and the banner's close action cancels
        // it.
        pluginCheckTask.start();
        progressView.show(R.string.e6, 0, new AsyncJob.ResultCallback<Void>() {
            @Override
            public void onResult(Void v) {
                if (pluginCheckTask != null) pluginCheckTask.cancel();
                dismissSelf();
            }
        });
        progressView.setProgress(0);
    }

    /**
     * Only hides the soft keyboard, using artistInput's window.
     */
    private void hideStatus() {
        AppUtils.hideKeyboard(formViews.artistInput);
    }

    private void dismissOptionsPopup() {
        if (optionsPopup != null && optionsPopup.isShowing()) {
            optionsPopup.dismiss();
        }
    }

    /**
     * The holders are nulled before super so background callbacks that test them stop touching
     * views that are gone.
     */
    @Override
    public void onDestroyView() {
        formViews = null;
        progressView = null;
        dialogHelper = null;
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 18:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        // The first pass decodes only the bounds to learn the width without
                        // allocating pixels. The stream is then reopened for the real decode
                        // because the first pass consumed it.
                        BitmapFactory.Options o = new BitmapFactory.Options();
                        o.inJustDecodeBounds = true;

                        try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData())) {
                            BitmapFactory.decodeStream(in, null, o);
                        }

                        int REQUIRED_SIZE = 500;
                        int width_tmp = o.outWidth;
                        int scale = 1;

                        // Example: a 1600 px wide image gives round(3.2) = 3, which BitmapFactory
                        // rounds down to a power of two, 2, decoding about 800 px wide. A 700 px
                        // image gives round(1.4) = 1, and anything under 500 px, including a
                        // failed bounds read, keeps scale 1.
                        if (REQUIRED_SIZE <= width_tmp) {
                            scale = Math.round(width_tmp / (float) REQUIRED_SIZE);
                        }

                        BitmapFactory.Options o2 = new BitmapFactory.Options();
                        o2.inSampleSize = scale;
                        o2.inPurgeable = true;
                        Bitmap photo;
                        try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData())) {
                            photo = BitmapFactory.decodeStream(in, null, o2);
                        }
                        // A decode failure leaves photo null, which clears the cover image when
                        // `cover` exists.
                        if (cover != null) {
                            setCoverBitmap(photo);
                        } else {
                            pendingBitmap = photo;
                        }

                    } catch (IOException e) {
                        CrashReporter.reportError(e);
                    }
                    break;
                }

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement MainView, or this cast throws when the fragment is
        // attached.
        host = (MainView) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, ThemeUtils.getDialogTheme(getActivity(), true));
        if (getArguments().containsKey("arg_rubbit_task"))
            taskArgs = getArguments().getParcelable("arg_rubbit_task");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.b8, container, false);
        return dialogView;
    }

    @Override
    public void onDetach() {
        host.hideDialog();
        host = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadToolbarHeight();
        formViews = new CoverFormHolder(view);
        formViews.actionRow.setOnClickListener(coverClickListener);
        dialogHelper = new ActionBannerHolder(view);
        progressView = new ProgressBannerHolder(view);
        formViews.artistInput.addTextChangedListener(artistWatcher);
        formViews.albumInput.addTextChangedListener(albumWatcher);
        formViews.titleInput.addTextChangedListener(titleWatcher);
        formViews.titleInput.setThreshold(0);
        formViews.sourceHint.setOnClickListener(fetchClickListener);
        formViews.submitButton.setOnClickListener(searchClickListener);
        formViews.altSourceHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSelf();
            }
        });

        // The plugin check runs 100 ms later, after the first layout pass has been queued.
        view.postDelayed(() -> startDelayedPluginFlow(), 100);
        // One-shot sizing: it waits for a real measured height, possibly stretches the card, then
        // removes itself.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getActivity() == null || formViews == null || getView() == null ||
                        getView().getMeasuredHeight() <= 0) {
                    return;
                }

                // Stretch the card so that it fills the space below the toolbar
                if (formViews.coverCard.getMeasuredHeight() + toolbarHeight < getView().getMeasuredHeight()) {
                    // Example: a root of 2000 px, a toolbar of 150 px and a 1200 px card give 1350
                    // < 2000, so the inner view is set to 1850 px. The inner view inside coverCard
                    // is resized, not the card itself.
                    View card = formViews.coverCard.findViewById(R.id.el);
                    card.getLayoutParams().height = getView().getMeasuredHeight() - toolbarHeight;
                    card.setLayoutParams(card.getLayoutParams());
                }
                AppUtils.removeLayoutListener(getView(), this);
            }
        });
        // Stays registered. The first measurement only records lastHeight; afterwards growth fades
        // the overlay in over 300 ms and shrinking hides it immediately. An unchanged height only
        // re-records the value.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (getActivity() == null || formViews == null || getView() == null ||
                        getView().getMeasuredHeight() <= 0) {
                    return;
                }
                if (lastHeight == 0) {
                    lastHeight = getView().getMeasuredHeight();
                    return;
                }
                if (lastHeight < getView().getMeasuredHeight()) {
                    formViews.overlayView.setVisibility(View.VISIBLE);
                    formViews.overlayView.setAlpha(0.0f);
                    formViews.overlayView.animate().alpha(1.0f).setListener(null).setDuration(300).start();
                } else if (lastHeight > getView().getMeasuredHeight()) {

                    formViews.overlayView.setVisibility(View.GONE);
                }
                lastHeight = getView().getMeasuredHeight();
            }
        });

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog != null) {
            StatusBarUtils.setLightStatusBar(dialog.getWindow(),
                    ColorUtils.isLight(ThemeUtils.getCanvasColor(getContext())));
        }
        return dialog;

    }

    @Override
    protected int getThemeResId() {
        return R.style.ej;
    }

    /**
     * Shows the popup with the cover options: pick an image, search one and, if set, remove it.
     */
    public void showPickMenu(View
                                     anchorView) {
        // Any popup still showing is closed first, so only one is ever open.
        dismissOptionsPopup();
        optionsPopup = new androidx.appcompat.widget.ListPopupWindow(getActivity());
        int[] labels;
        // The third option, removing the image, is offered only when a cover bitmap exists, which
        // guards the case 2 branch below against a null `cover`.
        if (cover != null && cover.getCover() != null) {
            labels = new int[]{
                    R.string.i6,
                    R.string.ug,
                    R.string.en
            };
        } else {
            labels = new int[]{
                    R.string.i6,
                    R.string.ug
            };
        }

        List<String> optionValues = new ArrayList<>();
        List<Integer> optionIcons = new ArrayList<>();
        for (int label : labels) {
            optionValues.add(getString(label));
            // -99 is the sentinel that OptionViewHolder.bind reads as "no icon".
            optionIcons.add(-99);
        }
        OptionListAdapter adapter = new OptionListAdapter(getActivity(), optionValues, optionIcons);
        optionsPopup.setAdapter(adapter);
        optionsPopup.setWidth((int) getResources().getDimension(R.dimen.dy));

        optionsPopup.setAnchorView(anchorView);
        optionsPopup.setPromptPosition(1);
        optionsPopup.setModal(true);
        optionsPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                switch (position) {
                    case 0:
                        pickPhotoClickListener.onClick(view);
                        break;
                    case 1:
                        SearchDialog.getInstance().show(getActivity(), sourceCallback);
                        break;
                    case 2:
                        // Clearing the image keeps the text tags and rebinds, which also resets
                        // the placeholder.
                        cover = cover.toBuilder().setCover(null).build();
                        formViews.bindCover(cover);
                        break;
                }
                optionsPopup.dismiss();
            }
        });

        // The offset is reset to 0 and then moved 20 dp left, so the net shift is -20 dp
        // regardless of any earlier value.
        optionsPopup.setHorizontalOffset(0);
        optionsPopup.setHorizontalOffset(optionsPopup.getHorizontalOffset() - AppUtils.DisplayUtils.dpToPx(20.0F));

        optionsPopup.show();

        // The popup's list view exists only after show(), so the selector and cache hint are
        // applied here; a failure is reported, not thrown.
        try {
            optionsPopup.getListView().setSelector(R.drawable.c4);
            optionsPopup.getListView().setCacheColorHint(0);
        } catch (Exception err) {
            CrashReporter.reportError(err);
        }


    }

    /**
     * Runs once after layout. With the plugin missing and a supported ABI it sets waitingForPlugin
     * in both branches, starts the plugin download service when AppUtils.hasFfmpegPlugin is false,
     * and shows the progress banner. Otherwise it loads the tags directly, and any exception also
     * falls back to loading the tags.
     */
    private void startDelayedPluginFlow() {
        try {
            if (!FfmpegHelper.isInstalled(getActivity()) && FfmpegHelper.isAbiSupported()) {

                int msg = R.string.fu;
                if (AppUtils.hasFfmpegPlugin()) {
                    waitingForPlugin = true;
                } else {
                    waitingForPlugin = true;
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        Intent intent = new Intent(activity, PluginDownloadService.class);
                        intent.putExtra("rubbit.extra.data.plugin.packet", FfmpegHelper.createPluginInfo());
                        ContextCompat.startForegroundService(activity, intent);
                    }
                }
                progressView.show(msg, 0, new AsyncJob.ResultCallback<Void>() {
                    @Override
                    public void onResult(Void v) {
                        if (pluginCheckTask != null) pluginCheckTask.cancel();
                        dismissSelf();
                    }
                });
                progressView.setProgress(0);
            } else {
                startSearchTasks();
            }

        } catch (Exception ex) {
            startSearchTasks();
        }


    }


    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(pluginReceiver);
        host.hideDialog();
        super.onPause();


    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(pluginReceiver, new IntentFilter("rubbit.action.plugin.update"));
        if (waitingForPlugin && FfmpegHelper.isInstalled(getActivity())) {
            waitingForPlugin = false;
            startDownloadTask();
        }
        openMetadataEditor();


    }

    /**
     * The label and icon lists are parallel; the count comes from labels, so the icon list needs
     * at least as many entries.
     */
    private static class OptionListAdapter extends WidthMeasuringAdapter<String> {
        private List<String> labels;
        private List<Integer> iconResIds;

        public OptionListAdapter(Context context, List<String> labels, List<Integer> iconResIds) {
            super(context, R.layout.f5);
            this.labels = labels;
            this.iconResIds = iconResIds;
        }

        @Override
        public int getCount() {
            return labels.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.fi, parent, false);
            }

            if (convertView.getTag() == null) {
                convertView.setTag(new OptionViewHolder(convertView));
            }

            OptionViewHolder holder = (OptionViewHolder) convertView.getTag();
            AppUtils.setBackgroundKeepPadding(convertView, ThemeUtils.getDrawable(convertView.getContext(), R.attr.s8));
            holder.bind(labels.get(position),
                    iconResIds.get(position), true);
            return convertView;
        }

        private class OptionViewHolder {
            private ImageView iconView;
            private TextView labelView;

            public OptionViewHolder(View view) {
                iconView = view.findViewById(R.id.icon);
                labelView = view.findViewById(R.id.a0f);
                tintIcon();
            }

            private void tintIcon() {
                TintUtils.tintImage(iconView, ThemeUtils.getColor(iconView.getContext(), android.R.attr.textColorPrimary));
            }

            /**
             * An icon id of -99 hides the icon. The last flag chooses 16 dp text when true and 12
             * dp otherwise; this adapter always passes true.
             */
            public void bind(String label, int iconId, boolean iconOnly) {
                if (iconId == -99) {
                    iconView.setVisibility(View.GONE);
                } else {
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setImageResource(iconId);
                }
                this.labelView.setText(label);
                this.labelView.setAllCaps(true);
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, iconOnly ? 16 : 12);
            }

        }


    }

    /**
     * View references for the form. The field-to-tag mapping follows the fragment's watchers:
     * artistInput shows the title, albumInput the artist and titleInput the album.
     */
    private static class CoverFormHolder {
        private View animatedPanel;
        private View progressPanel;
        private android.widget.ProgressBar spinner;
        private ImageView coverImage;
        private ImageView placeholderIcon;
        private TextInputAutoCompleteTextView titleInput;
        private TextInputAutoCompleteTextView albumInput;
        private EditText artistInput;
        private FadeRunnable formAnimator;
        private FadeRunnable progressAnimator;
        private View dividerBackground;
        private View headerBackground;
        private TextView artistLabel;
        private ScrollView scrollView;
        private TextView albumLabel;
        private TextView trackLabel;
        private CardView coverCard;
        private TextView titleView;
        private TextView placeholderText;
        private View coverOverlay;
        private TextView placeholderLabel;
        private TextView sourceHint;
        private FadeRunnable formFadeOut;
        private TextView altSourceHint;
        private TextView submitButton;
        private View actionRow;
        private View overlayView;

        /**
         * The placeholder state is set before the theme so that applyTheme can colour the
         * placeholder views.
         */
        public CoverFormHolder(View containerView) {
            titleView = (TextView) containerView.findViewById(R.id.a11);
            coverCard = (CardView) containerView.findViewById(R.id.ek);
            headerBackground = containerView.findViewById(R.id.tp);
            dividerBackground = containerView.findViewById(R.id.gf);
            placeholderText = (TextView) containerView.findViewById(R.id.gj);
            actionRow = containerView.findViewById(R.id.bh);
            placeholderIcon = (ImageView) containerView.findViewById(R.id.bi);
            placeholderLabel = (TextView) containerView.findViewById(R.id.bj);
            artistLabel = (TextView) containerView.findViewById(R.id.a17);
            albumLabel = (TextView) containerView.findViewById(R.id.ca);
            trackLabel = (TextView) containerView.findViewById(R.id.bs);
            artistInput = (TextInputEditText) containerView.findViewById(R.id.a19);
            titleInput = (TextInputAutoCompleteTextView) containerView.findViewById(R.id.bu);
            albumInput = (TextInputAutoCompleteTextView) containerView.findViewById(R.id.cd);
            animatedPanel = containerView.findViewById(R.id.si);
            progressPanel = containerView.findViewById(R.id.u2);
            spinner = (ProgressBar) containerView.findViewById(R.id.ty);
            coverImage = (ImageView) containerView.findViewById(R.id.gg);
            coverOverlay = containerView.findViewById(R.id.gi);
            sourceHint = (TextView) containerView.findViewById(R.id.c_);
            altSourceHint = (TextView) containerView.findViewById(R.id.ef);
            submitButton = (TextView) containerView.findViewById(R.id.cs);
            animatedPanel.setOnTouchListener(new TouchConsumer());
            overlayView = containerView.findViewById(R.id.dr);
            scrollView = containerView.findViewById(R.id.vv);
            // Taps on the three row containers are forwarded to the matching input field.
            containerView.findViewById(R.id.a18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    artistInput.callOnClick();
                }
            });
            containerView.findViewById(R.id.cb).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    albumInput.callOnClick();
                }
            });
            containerView.findViewById(R.id.bt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    titleInput.callOnClick();
                }
            });
            AppUtils.styleHorizontalProgress(spinner);
            spinner.setIndeterminate(true);
            updatePlaceholder();
            applyTheme(containerView.getContext());
        }

        /**
         * Chooses the placeholder text, icon and overlay alpha from whether coverImage has a
         * drawable, so it must run after every image change.
         */
        private void updatePlaceholder() {
            if (coverImage.getDrawable() == null) {
                placeholderText.setVisibility(View.VISIBLE);
                placeholderLabel.setText(R.string.an);
                placeholderIcon.setImageResource(R.drawable.ig);
                coverOverlay.setAlpha(0.3f);
            } else {
                placeholderText.setVisibility(View.GONE);
                placeholderLabel.setText(R.string.g4);
                placeholderIcon.setImageResource(R.drawable.ix);
                coverOverlay.setAlpha(1.0f);
            }
        }

        /**
         * Header colours come from the canvas colour; labels, the divider, field tints and the
         * submit text use the primary colour. Placeholder text and icon take a tone matched to a
         * colour derived from the primary colour.
         */
        private void applyTheme(Context ctx) {
            int canvasColor = ThemeUtils.getCanvasColor(ctx);
            int contentColor = ThemeUtils.getPrimaryColor(ctx);
            boolean darkTheme = ThemeUtils.isDarkTheme(ctx);
            boolean lightForeground = !ColorUtils.isLight(canvasColor);

            headerBackground.setBackgroundColor(canvasColor);
            titleView.setTextColor(TextColors.getTextColor(ctx, !lightForeground));

            dividerBackground.setBackgroundColor(contentColor);
            int fieldForegroundColor = ColorUtils.deriveColor(contentColor);
            int fieldForegroundTone = TextColors.getTextColor(ctx, ColorUtils.isLight(fieldForegroundColor));
            placeholderText.setTextColor(fieldForegroundTone);
            placeholderLabel.setTextColor(fieldForegroundTone);
            TintUtils.tintImage(placeholderIcon, fieldForegroundTone);
            AppUtils.setBackgroundKeepPadding(actionRow,
                    TextColors.getSelectorBackground(ctx, !ColorUtils.isLight(fieldForegroundColor), true));

            artistLabel.setTextColor(contentColor);
            albumLabel.setTextColor(contentColor);
            trackLabel.setTextColor(contentColor);

            tintInputField(artistInput, contentColor, darkTheme);
            tintInputField(albumInput, contentColor, darkTheme);
            tintInputField(titleInput, contentColor, darkTheme);

            CoverEditFragment.styleBadge(altSourceHint, true);
            CoverEditFragment.styleBadge(sourceHint, false);

            // About 3.5 % opacity (0x09 of 0xff) white on dark themes and black on light ones.
            submitButton.setBackgroundColor(darkTheme ? 0x09FFFFFF : 0x09000000);
            submitButton.setTextColor(contentColor);
        }

        @SuppressLint("RestrictedApi")
        private void tintInputField(EditText field, int contentTone, boolean darkTheme) {
            int[][] tintStates = new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_enabled, -android.R.attr.state_pressed, -android.R.attr.state_focused}, {}};
            int[] tintValues = new int[]{
                    ContextCompat.getColor(field.getContext(), darkTheme ? R.color.am : R.color.an),
                    ContextCompat.getColor(field.getContext(), darkTheme ? R.color.a3 : R.color.a4),
                    contentTone};
            ColorStateList tintStatesList = new ColorStateList(tintStates, tintValues);
            if (field instanceof androidx.appcompat.widget.AppCompatEditText) {
                ((androidx.appcompat.widget.AppCompatEditText) field).setSupportBackgroundTintList(tintStatesList);
            } else if (field instanceof androidx.appcompat.widget.AppCompatAutoCompleteTextView) {
                ((androidx.appcompat.widget.AppCompatAutoCompleteTextView) field).setSupportBackgroundTintList(tintStatesList);
            } else {
                field.setBackgroundTintList(tintStatesList);
            }
            TintUtils.tintCursor(field, contentTone);
        }

        /**
         * The panel and the overlay fade in opposite directions, the overlay over 50 ms. Pending
         * runs from an earlier call are cancelled first, so only the latest request takes effect;
         * both runs are posted on animatedPanel's queue.
         */
        public void animateFormVisibility(boolean visible, long delayMillis) {
            if (formAnimator != null) formAnimator.cancel();
            if (formFadeOut != null) formFadeOut.cancel();
            formAnimator = new FadeRunnable(animatedPanel, visible);
            formFadeOut = new FadeRunnable(overlayView, !visible);
            formFadeOut.setDuration(50);
            if (delayMillis <= 0) {
                animatedPanel.post(formAnimator);
                animatedPanel.post(formFadeOut);
            } else {
                animatedPanel.postDelayed(formAnimator, delayMillis);
                animatedPanel.postDelayed(formFadeOut, delayMillis);
            }
        }

        /**
         * Cancels any pending fade so the latest call decides the spinner panel's final
         * visibility.
         */
        public void animateProgressVisibility(boolean visible, long delayMillis) {
            if (progressAnimator != null) progressAnimator.cancel();
            progressAnimator = new FadeRunnable(progressPanel, visible);
            if (delayMillis <= 0) {
                progressPanel.post(progressAnimator);
            } else {
                progressPanel.postDelayed(progressAnimator, delayMillis);
            }
        }

        /**
         * A null metadata clears every field and the image. Each setText fires the fragment's
         * watchers, and the placeholder is refreshed last.
         */
        public void bindCover(Metadata cover) {
            if (cover == null) {
                artistInput.setText("");
                albumInput.setText("");
                titleInput.setText("");
                coverImage.setImageDrawable(null);
            } else {
                artistInput.setText(TextUtils.isEmpty(cover.getTitle()) ? "" : cover.getTitle());
                albumInput.setText(TextUtils.isEmpty(cover.getArtist()) ? "" : cover.getArtist());
                titleInput.setText(TextUtils.isEmpty(cover.getAlbum()) ? "" : cover.getAlbum());
                if (cover.getCover() != null)
                    coverImage.setImageBitmap(cover.getCover());
                else
                    coverImage.setImageBitmap(null);
            }
            updatePlaceholder();
        }
    }

    /**
     * Assumes a simple download: any exception along the way, including one from a task that
     * carries no simple download, ends in a null result that the caller shows as a toast.
     */
    private static class CoverFetchTask extends ThreadJob<RubbitTask, Metadata> {
        public CoverFetchTask(Context context, RubbitTask params,
                              AsyncJob.ResultCallback<Metadata> callback) {
            super(context, params, callback);
        }

        @Override
        protected Metadata compute() {
            try {
                // For the Youtube extractor only, a missing uploader URL is built from the
                // uploader name, and below a missing web id is set to that name.
                if (AppUtils.StringUtils.isEmpty(argument.getSimpleHackedDownload().getMedia().getUploaderUrl()) &&
                        !AppUtils.StringUtils.isEmpty(argument.getSimpleHackedDownload().getMedia().getUploaderName()) &&
                        argument.getSimpleHackedDownload()
                                .getIeInfo()
                                .getDisplayName().equals("Youtube")) {
                    argument.getSimpleHackedDownload().getMedia()
                            .setUploaderUrl(AppUtils.YoutubeUrls.channelUrl(argument.getSimpleHackedDownload().getMedia().getUploaderName()));
                }

                if (AppUtils.StringUtils.isEmpty(argument.getSimpleHackedDownload().getMedia().getUploaderWebId()) &&
                        !AppUtils.StringUtils.isEmpty(argument.getSimpleHackedDownload().getMedia().getUploaderName()) &&
                        argument.getSimpleHackedDownload()
                                .getIeInfo()
                                .getDisplayName().equals("Youtube")) {
                    argument.getSimpleHackedDownload().getMedia()
                            .setUploaderWebId(argument.getSimpleHackedDownload().getMedia().getUploaderName());
                }

                // The channel image is requested only when no high-resolution URL is known and a
                // web id exists.
                if (AppUtils.StringUtils.isEmpty(argument.getSimpleHackedDownload().getMedia().getUploaderHighResImageUrl()) &&
                        !AppUtils.StringUtils.isEmpty(argument.getSimpleHackedDownload().getMedia().getUploaderWebId())) {

                    Channel channel = new Channel(argument.getSimpleHackedDownload().getMedia().getUploaderWebId(),
                            argument.getSimpleHackedDownload().getMedia().getUploaderUrl());
                    String uploaderImageUrl = requestPluginResult(channel, getContext());
                    if (!AppUtils.StringUtils.isEmpty(uploaderImageUrl)) {
                        String highResImageUrl = null;
                        // Ask for a bigger thumbnail, at most 750 px
                        if (NamedPattern.compile("s\\d{2,}").matcher(uploaderImageUrl).find()) {
                            highResImageUrl = uploaderImageUrl.replaceFirst("s\\d{2,}", "s" + Math.min(AppUtils.DisplayUtils.getScreenWidth(getContext()), 750));
                        }
                        // The larger URL is kept only if it is reachable. Otherwise the original
                        // goes into the plain image URL, which the download below does not use, so
                        // no cover is loaded in that case.
                        if (!AppUtils.StringUtils.isEmpty(highResImageUrl) && AppUtils.NetworkUtils.isUrlReachable(getContext(), highResImageUrl)) {
                            argument.getSimpleHackedDownload().getMedia()
                                    .setUploaderHighResImageUrl(highResImageUrl);
                        } else {
                            argument.getSimpleHackedDownload().getMedia().setUploaderImageUrl(uploaderImageUrl);
                        }


                    }
                }

                // The built metadata takes the output file, the media title as title, and the
                // uploader name, or the creator name when it is empty, for both the album and the
                // artist.
                DocumentFile albumArtSource = argument.getSimpleHackedDownload().getOutputFile();
                String albumName = argument.getSimpleHackedDownload().getMedia().getTitle();
                String artistName = !AppUtils.StringUtils.isEmpty(argument.getSimpleHackedDownload().getMedia().getUploaderName())
                        ? argument.getSimpleHackedDownload().getMedia().getUploaderName()
                        : argument.getSimpleHackedDownload().getMedia().getCreatorName();
                android.graphics.Bitmap albumArt = null;
                try {
                    // The download runs inline in compute; a failure only leaves the cover null,
                    // and the text tags are still returned.
                    if (!AppUtils.StringUtils.isEmpty(argument.getSimpleHackedDownload().getMedia().getUploaderHighResImageUrl())) {
                        albumArt = com.bumptech.glide.Glide.with(getContext())
                                .asBitmap()
                                .load(argument.getSimpleHackedDownload().getMedia()
                                        .getUploaderHighResImageUrl())
                                .submit()
                                .get();
                    }
                } catch (Exception err) {
                    CrashReporter.reportError(err);
                }
                Metadata.Builder builder = new Metadata.Builder(albumArtSource);
                builder.setCover(albumArt);
                builder.setAlbum(artistName);
                builder.setTitle(albumName);
                builder.setArtist(artistName);
                Metadata userMetadata = builder.build();
                return userMetadata;
            } catch (Exception err) {
                err.printStackTrace();
                return null;
            }

        }

        /**
         * Wraps the channel's web page URL in a UrlEndpoint serialized into a new JSON object.
         */
        private JSONObject buildChannelArgument(Channel channel) throws JSONException {
            JSONObject channelArgument = new JSONObject();
            UrlEndpoint urlEndpoint = new UrlEndpoint(channel.getWebPageUrl());
            urlEndpoint.toJson(channelArgument);
            return channelArgument;
        }

        /**
         * Runs the API request synchronously on the calling thread. It returns the uploader's
         * high-resolution thumbnail URL, or null on a failed result or a JSON error; other
         * exceptions reach compute's catch.
         */
        private String requestPluginResult(Channel channel, Context context) {
            try {
                JSONObject args = new JSONObject();
                args.put("channelArgument", buildChannelArgument(channel));
                TaskResult<ChannelHeader, ErrorInfo> channelResult = new ChannelResult(
                        new YtApiTask(context, new YtApiTask.ApiParams(9,
                                args)).executeSync());
                if (channelResult.getStatus()) {
                    return channelResult.getSuccess().getUploader().getThumbnailHighResUrl();
                }

            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Empty subclass that only fixes the type parameters of the callback passed to newInstance.
     */
    public static class CoverDownloadTask extends TaskResult<RubbitTask, Integer> {

    
    }


}
