/*
 * Runs a modal dialog for starting a download of one URI: it suggests a file name, lets the user
 * change the name, the save folder and the chunk count, and on confirmation hands a task to
 * TaskManagerService. showDialog must run first, since it stores the URI, activity and callback,
 * loads the defaults from AppPreferences, builds the dialog and then binds and themes its views.
 * The seek bar and the folder picker change the shared saveDir and threadCount, and
 * updateVisibility shows a "save as default" row only while a value differs from its default. A
 * valid positive action persists any switched-on defaults, enqueues the task, dismisses the dialog
 * and calls onAdded. Any dismissal without that confirmation reports the instance through
 * onRemoved.
 */
package app.tasks.ui;

import app.adapter5.RatingDialog;
import app.adapter5.ToastUtils;
import app.analytics.AnalyticsEvents;
import app.clip.CrashReporter;
import app.download.task.RubbitTask;
import app.file.DocumentFile;
import app.folder.picker.StorageSettings;
import app.folder.picker.FolderPickerFragment;
import app.main.contract.ObjectListener;
import app.main.contract.ObjectReceiver;
import app.resources.DialogAction;
import app.resources.InputDialog;
import app.settings3.AppPreferences;
import app.taskmanager.ItemList;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.bumptech.glide.Glide;
import com.dalmera.rubbit.R;
import com.dalmera.rubbit.services.TaskManagerService;
import com.dalmera.rubbit.taskmanager.model.download.GeneralDownload;
import com.dalmera.rubbit.ui.customvies.discreteseekbar.DiscreteSeekBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.net.URL;
import java.net.URLDecoder;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import request.ImageOptions;


import theming.ThemeUtils;

import androidx.core.content.ContextCompat;

import theming.ColorUtils;
import theming.TextColors;
import theming.TintUtils;
import app.util2.AppUtils;
import util.StringUtils;

public class DownloadDialog implements View.OnClickListener,
        InputDialog.DialogActionListener, DiscreteSeekBar.OnProgressChangeListener {

    private Uri uri;
    private String defaultName;
    private String defaultExtension;
    private ObjectListener callback;
    private InputDialog dialog;
    private AppCompatActivity activity;
    private TextInputEditText nameInput;
    private TextInputLayout nameLayout;
    private TextView storageText, threadText;
    private String thumbnailUrl;

    private String saveDir, defaultSaveDir;
    private int threadCount, defaultThreadCount;

    /**
     * Listener given to the folder picker in fetchMetadata. When its onFolderCancelled callback
     * fires, the folder's absolute path replaces saveDir, and the labels and default rows are
     * refreshed to match.
     */
    private FolderPickerFragment.FolderSelectListener loadListener = new FolderPickerFragment.FolderSelectListener() {
        @Override
        public void onFolderSelected(DocumentFile folder) {

        }

        @Override
        public void onFolderCancelled(DocumentFile folder) {
            saveDir = folder.getAbsolutePath();
            updateThreadText();
            updateVisibility();
        }
    };
    private SwitchCompat saveDirSwitch, threadSwitch;
    private View saveDirRow, threadRow;
    /**
     * Set only by a valid positive action. The dismiss listener reads it to decide whether to call
     * onRemoved, so it must be set before the dialog is dismissed.
     */
    private boolean confirmed = false;

    /**
     * Builds the initial text for the name field from the URI, with defaultName and
     * defaultExtension taking priority over what the URI yields. Any exception falls back to the
     * URI's last path segment, which can be null.
     */
    private String suggestFileName() {

        try {

            String uriString = uri.toString();

            // For data URIs, the MIME type between "data:" and the first ";" picks the extension.
            // For example, "data:image/png;base64,..." gives "image.png". If no extension is found
            // for the type, the result is just "image".
            if (uriString.startsWith("data:")) {
                String extension = "jpg";
                NamedMatchResult dataMatcher = NamedPattern.compile("data:(.+?);").matcher(uriString);
                if (dataMatcher.find()) {
                    String mimeType = dataMatcher.group(1);
                    try {
                        extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                    } catch (Exception e) {
                        // ignore
                    }
                }

                StringBuilder suggestedName = new StringBuilder();
                suggestedName.append("image");

                if (!TextUtils.isEmpty(extension)) {
                    suggestedName.append(".").append(extension);
                }

                return suggestedName.toString();
            }

            String url = URLDecoder.decode(StringUtils.strip(new URL(uri.toString()).getPath(),
                    " \n/\\" + DocumentFile.separator), "UTF-8");

            int lastSlashPos = url.lastIndexOf("/");
            String fileNameWithExt = lastSlashPos != -1 ? url.substring(lastSlashPos + 1) : url;
            // Decoding can turn %3F into a literal "?", so anything from the first "?" onward is
            // dropped from the last segment.
            String[] data = fileNameWithExt.split("\\?");

            fileNameWithExt = data[0];
            String extension = null, fileName = fileNameWithExt;

            int fileNameEndPos = fileNameWithExt.lastIndexOf(".");
            if (fileNameEndPos != -1) {
                // "My Doc.PDF" splits at the last dot into the name "My Doc" and the lower-cased
                // extension "pdf". With no dot, the extension stays null and the whole segment is
                // the name.
                extension = fileNameWithExt.substring(fileNameEndPos + 1).toLowerCase();
                fileName = fileNameWithExt.substring(0, fileNameEndPos);
            }

            // defaultExtension replaces the URI's extension as given, without lower-casing.
            if (!AppUtils.StringUtils.isEmpty(defaultExtension)) {
                extension = defaultExtension;
            }

            String extensionWithDot = "." + extension;
            String suggestedName = fileName;

            if (!AppUtils.StringUtils.isEmpty(defaultName)) {
                suggestedName = defaultName;
            }

            // The extension is added only when it is non-empty and not already at the end. So a
            // defaultName of "clip" with "mp4" gives "clip.mp4", while "clip.mp4" stays unchanged.
            // With a null extension, "." + extension is never used because the emptiness check
            // fails first.
            return !AppUtils.StringUtils.isEmpty(extension) && !suggestedName.endsWith(extensionWithDot)
                    ? suggestedName + extensionWithDot : suggestedName;

        } catch (Exception e) {
            return uri.getLastPathSegment();
        }
    }

    /**
     * Takes the save folder and chunk count from preferences and keeps copies as defaults.
     * updateVisibility and onDialogAction compare against those copies.
     */
    private void initDefaults(Context context) {
        saveDir = AppPreferences.getDefaultDownloadLocation();
        defaultSaveDir = saveDir;

        threadCount = AppPreferences.getDefaultChunksCount();
        defaultThreadCount = threadCount;
    }

    /**
     * Returns a file name without its extension that is free in the given location, sanitized. For
     * example, with "song", "mp3" and "/dl", it returns "song" if "/dl/song.mp3" is missing.
     * Otherwise it returns the first free name among "song(1)", "song(2)" and so on, searching
     * without an upper bound.
     */
    public static String resolveUniqueName(String baseName,
                                           String extension, String location) {

        String currentName = baseName;
        int i = 1;

        DocumentFile dFile = new DocumentFile(location + DocumentFile.separator + currentName
                + (AppUtils.StringUtils.isEmpty(extension) ? "" : ("." + extension)));

        if (!dFile.exists()) {
            return app.util2.AppUtils.sanitizeFileName(currentName);
        }

        while (true) {
            dFile = new DocumentFile(location + DocumentFile.separator + baseName + "(" + i + ")"
                    + (AppUtils.StringUtils.isEmpty(extension) ? "" : ("." + extension)));
            if (!dFile.exists()) {
                break;
            }
            i++;
        }

        // The free name is read back from the DocumentFile and cut at its last dot, so
        // "song(2).mp3" becomes "song(2)". The extension travels to GeneralDownload separately.
        String finalName = dFile.getName();
        int extPos;
        if ((extPos = finalName.lastIndexOf(".")) >= 0) {
            finalName = finalName.substring(0, extPos);
        }

        return app.util2.AppUtils.sanitizeFileName(finalName);
    }

    /**
     * Opens the folder picker at the current saveDir, with sorting and writing allowed and hidden
     * entries not shown. The result comes back through loadListener.
     */
    private void fetchMetadata() {

        StorageSettings config = new StorageSettings.Builder()
                .openPath(saveDir, new ObjectReceiver() {
                    @Override
                    public void onReceive(Object item) {

                        RatingDialog.getInstance().showDialog(activity, null);

                    }
                })
                .setSortable(true)
                .setShowHidden(false)
                .setAllowWrite(true)
                .build();

        FolderPickerFragment picker = FolderPickerFragment.newInstance(config);
        picker.setListener(loadListener).showIn(activity);
    }

    /**
     * Colours the dialog from the theme. Text, icon and input colours follow whether the surface
     * colour is light, while the seek bar marker's text follows the accent colour.
     */
    private void applyTheme(View view) {

        int themeAccentColor = ThemeUtils.getAccentColor(view.getContext());
        int themeSurfaceColor = ThemeUtils.getSurfaceColor(view.getContext());
        boolean isAccentDark = !ColorUtils.isLight(themeAccentColor);
        boolean isSurfaceDark = !ColorUtils.isLight(themeSurfaceColor);

        view.findViewById(R.id.a18).setBackgroundColor(themeSurfaceColor);

        TextView heading = view.findViewById(R.id.a11);
        Context mContext = view.getContext();
        heading.setTextColor(TextColors.getTextColor(mContext, !isSurfaceDark));

        ImageView imgv = view.findViewById(R.id.c6);
        TintUtils.tintImage(imgv, TextColors.getTextColor(mContext, !isSurfaceDark));

        TextInputEditText nameInp = view.findViewById(R.id.ku);
        nameInp.setTextColor(TextColors.getTextColor(mContext, !isSurfaceDark));
        nameInp.setHintTextColor(TextColors.getHintColor(view.getContext(), !isSurfaceDark));
        TintUtils.tintEditText(nameInp, themeAccentColor, isSurfaceDark);

        TextInputLayout nameLayout = view.findViewById(R.id.a0n);
        // The error text style is chosen by surface lightness. Error display is switched off and
        // back on after the style is set. Any exception is reported to CrashReporter instead of
        // breaking the dialog.
        int errorStyle = isSurfaceDark ? R.style.og : R.style.of;
        try {
            nameLayout.setErrorTextAppearance(errorStyle);
            nameLayout.setErrorEnabled(false);
            nameLayout.setErrorEnabled(true);
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }

        view.findViewById(R.id.a0w).setBackgroundColor(themeSurfaceColor);
        TintUtils.tintSwitch((SwitchCompat) view.findViewById(R.id.xc)
                , themeAccentColor, false);
        TintUtils.tintSwitch((SwitchCompat) view.findViewById(R.id.xa)
                , themeAccentColor, false);

        DiscreteSeekBar seekBar = view.findViewById(R.id.hi);
        seekBar.setScrubberColor(themeAccentColor);
        seekBar.setThumbColor(themeAccentColor, themeAccentColor);
        seekBar.getPopupIndicator().getFloater().getMarker().getTextView()
                .setTextColor(TextColors.getTextColor(mContext, !isAccentDark));
    }

    /**
     * Splits the typed name at its last dot, so "My Doc.pdf" gives "My Doc" and "pdf", and a name
     * without a dot gets an empty extension. It then sends one task, under a unique name in
     * saveDir, to the foreground service.
     */
    private void enqueueDownload() {
        ToastUtils.showShort(activity, R.string.fn);

        String fileName = nameInput.getText().toString();
        int extPos;
        String extension = "";

        if ((extPos = fileName.lastIndexOf(".")) >= 0) {
            extension = fileName.substring(extPos + 1).toLowerCase();
            fileName = fileName.substring(0, extPos);
        }

        RubbitTask task = new RubbitTask(
                new GeneralDownload(
                        uri.toString(),
                        null,
                        resolveUniqueName(fileName, extension, saveDir),
                        extension,
                        saveDir,
                        threadCount,
                        thumbnailUrl,
                        null
                )
        );
        AnalyticsEvents.logDownloadStart("general_download_dialog", task);

        Intent intent = new Intent(activity.getApplicationContext(), TaskManagerService.class);
        // The service receives the task wrapped in an ItemList under this extra key.
        intent.putExtra("com.rubbit.extrataskmanagertask", new ItemList(task));

        ContextCompat.startForegroundService(activity, intent);
    }

    /**
     * A "save as default" row is shown only while its value differs from the one loaded in
     * initDefaults. onDialogAction persists a value only when its row is visible.
     */
    private void updateVisibility() {
        saveDirRow.setVisibility(saveDir.equals(defaultSaveDir) ? View.GONE : View.VISIBLE);
        threadRow.setVisibility(threadCount != defaultThreadCount ? View.VISIBLE : View.GONE);
    }

    /**
     * Validates the name after sanitizing it and removing spaces. For example, "   " becomes
     * empty, and ".mp3" has its only dot at index 0, so both show the error and return false. The
     * error is cleared again by the text watcher in bindViews once any text is typed.
     */
    private boolean validateName() {
        String newName = nameInput.getText().toString();

        newName = app.util2.AppUtils.sanitizeFileName(newName)
                .replaceAll(" ", "");

        if (newName.length() == 0 || newName.lastIndexOf(".") == 0) {
            nameLayout.setError(activity.getString(R.string.g8));
            return false;
        }
        return true;
    }

    /**
     * Refreshes both labels: the storage label from saveDir through DocumentFile.resolve with two
     * resource strings, and the chunk label. A count of 1 uses one string, and any other count
     * uses a format that includes the number.
     */
    private void updateThreadText() {
        DocumentFile storageFile = new DocumentFile(saveDir);
        storageText.setText(storageFile.resolve(activity.getString(R.string.hj)
                , activity.getString(R.string.iy)));

        String textToSet = threadCount == 1
                ? threadText.getResources().getString(R.string.ts, "")
                : threadText.getResources().getString(R.string.tr, String.valueOf(threadCount), "");
        threadText.setText(textToSet);
    }

    /**
     * The name suggestion is set before the watcher is attached. updateThreadText runs only after
     * storageText and threadText have been found, since it writes to both.
     */
    private void bindViews(View rootView) {
        nameInput = rootView.findViewById(R.id.ku);
        nameInput.setText(suggestFileName());
        nameLayout = rootView.findViewById(R.id.a0n);
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (nameInput.getText().length() > 0) {
                    nameLayout.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        View browseBtn = rootView.findViewById(R.id.hd);
        storageText = rootView.findViewById(R.id.he);
        threadSwitch = rootView.findViewById(R.id.xa);
        threadRow = rootView.findViewById(R.id.xb);
        saveDirSwitch = rootView.findViewById(R.id.xc);
        saveDirRow = rootView.findViewById(R.id.xd);
        threadText = rootView.findViewById(R.id.hh);
        DiscreteSeekBar seekBar = rootView.findViewById(R.id.hi);

        updateThreadText();
        // The seek bar ranges from 1 to the preference maximum and starts at threadCount as loaded
        // in initDefaults.
        seekBar.setMin(1);
        seekBar.setMax(AppPreferences.getMaxAllowedChunksCount());
        seekBar.setProgress(threadCount);

        browseBtn.setOnClickListener(this);
        seekBar.setOnProgressChangeListener(this);

        // by now, all views are initialized
        // so we can apply theme to views
        ImageView thumbView = rootView.findViewById(R.id.a0y);
        final String thumbUrl = thumbnailUrl;
        // The thumbnail is hidden when no URL was given. Otherwise Glide loads it, with a
        // theme-coloured placeholder shown until the image arrives.
        if (AppUtils.StringUtils.isEmpty(thumbUrl)) {
            thumbView.setVisibility(View.GONE);
        } else {
            thumbView.setVisibility(View.VISIBLE);
            ColorDrawable placeholder = new ColorDrawable(ThemeUtils.getThemeColor(activity, R.attr.e9));
            Glide.with(thumbView)
                    .load(thumbUrl)
                    .apply(new ImageOptions().placeholder(placeholder))
                    .into(thumbView);
        }
        applyTheme(rootView);
    }

    @Override
    public void onDialogAction(InputDialog tag, DialogAction action) {
        // An invalid name on the positive action leaves the dialog open with the error shown,
        // because the dialog is built non-cancelable. confirmed is set before dismiss so the
        // dismiss listener does not call onRemoved.
        switch (action) {
            case POSITIVE:
                if (validateName()) {
                    confirmed = true;
                    if (saveDirRow.getVisibility() == View.VISIBLE && saveDirSwitch.isChecked()) {
                        // don't persist default value
                        AppPreferences.setDefaultDownloadLocation(saveDir);
                    }
                    if (threadRow.getVisibility() == View.VISIBLE && threadSwitch.isChecked()) {
                        AppPreferences.setDefaultChunksCount(threadCount);
                    }
                    enqueueDownload();
                    tag.dismiss();

                    if (callback != null) {
                        callback.onAdded(null);
                    }
                    // The activity reference is released only after a confirmed download, once the
                    // service and callback have been handled.
                    activity = null;
                }
                break;

            case NEGATIVE:
                tag.dismiss();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the browse button registers this class as its click listener here, and any other id
        // is ignored.
        if (view.getId() != R.id.hd) {
            return;
        }
        fetchMetadata();
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int value, boolean fromUser) {
        // threadCount follows every change, whether from the user or not, but the label is
        // refreshed only for user changes. The default-row visibility is updated when touch
        // tracking stops.
        threadCount = value;
        if (fromUser) {
            updateThreadText();
        }
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {
        updateVisibility();
        updateThreadText();
    }

    /**
     * Entry point and the required first call, since every other method uses the fields stored
     * here. Each call resets the defaults and builds a new dialog.
     */
    public void showDialog(final Uri uri, String defaultName, String defaultExtension, String thumbnailUrl, final AppCompatActivity activity, final ObjectListener callback) {
        this.uri = uri;
        this.thumbnailUrl = thumbnailUrl;
        this.callback = callback;
        this.activity = activity;
        this.defaultName = defaultName;
        this.defaultExtension = defaultExtension;

        initDefaults(activity.getApplicationContext());

        // An earlier dialog from this instance is dismissed first. Its dismiss listener then reads
        // the shared confirmed flag, which still holds the earlier value because the reset comes
        // after.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        confirmed = false;

        dialog = new InputDialog.DialogBuilder(activity)
                .setLayout(R.layout.b7, false)
                .setPositiveText(R.string.rd)
                .setNegativeText(R.string.cg)
                .setPositiveListener(this).setNegativeListener(this)
                .setCancelable(false).build();


        // The listener uses the callback captured for this dialog, so a later showDialog call does
        // not change whom this dialog reports to.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!confirmed && callback != null) {
                    callback.onRemoved(DownloadDialog.this);
                }
            }
        });
        // Views are bound and themed before the dialog is shown, so the suggested name, labels and
        // thumbnail are in place when it first appears.
        bindViews(dialog.getContentView());
        dialog.show();
    }
}
