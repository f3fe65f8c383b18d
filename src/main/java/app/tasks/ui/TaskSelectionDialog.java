/*
 * Shows a dialog that starts a batch of selected downloads with one shared download location and
 * chunk count, and hands them to TaskManagerService. show records the tasks, listener and
 * activity, snapshots the stored default location and chunk count, replaces any earlier dialog and
 * binds the layout. The folder picker and the DiscreteSeekBar change currentName and progress, and
 * rows offering to store these as new defaults appear when they differ from the snapshot. On the
 * positive button each task is copied with the chosen location and count and sent to the service,
 * and activity is cleared so later callbacks do nothing.
 */
package app.tasks.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.services.TaskManagerService;
import com.dalmera.rubbit.ui.customvies.discreteseekbar.DiscreteSeekBar;

import java.util.ArrayList;
import java.util.List;

import app.adapter5.RatingDialog;
import app.analytics.AnalyticsEvents;
import app.clip.CrashReporter;
import app.download.task.RubbitTask;
import app.file.DocumentFile;
import app.folder.picker.FolderPickerFragment;
import app.folder.picker.StorageSettings;
import app.main.contract.ObjectListener;
import app.main.contract.ObjectReceiver;
import app.model5.PreferredDownload;
import app.resources.DialogAction;
import app.resources.InputDialog;
import app.settings3.AppPreferences;
import app.taskmanager.ItemList;
import androidx.core.content.ContextCompat;
import theming.ThemeUtils;
import theming.ColorUtils;
import theming.TextColors;
import theming.TintUtils;

public class TaskSelectionDialog implements View.OnClickListener, InputDialog.ButtonCallback, DiscreteSeekBar.OnProgressChangeListener {

    /**
     * Set by show and cleared after a successful positive click; updateLabels and the button
     * callback return early while it is null.
     */
    private AppCompatActivity activity;
    private InputDialog dialog;
    private TextView summaryText;
    private SwitchCompat resetProgressSwitch, clearNameSwitch;
    private TextView progressLabel;
    private List<PreferredDownload> tasks;
    private ObjectListener listener;
    private View nameRow, progressRow;
    /**
     * initialName and initialProgress hold the stored defaults as read when show ran, while
     * currentName and progress hold the user's current choice; updateVisibility compares the two
     * pairs.
     */
    private String initialName, currentName;
    private int initialProgress, progress;


    public void show(List<PreferredDownload> tasks, AppCompatActivity activity, ObjectListener listener) {
        this.tasks = tasks;
        this.listener = listener;
        this.activity = activity;

        // Must run before bindViews, since updateLabels and the seek bar read currentName and
        // progress.
        loadDefaults(activity.getApplicationContext());

        // Only one dialog is kept: a dialog left from an earlier show call is dismissed before the
        // field is reused.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new InputDialog.DialogBuilder(activity)
                .customView(R.layout.be, false)
                .title(R.string.rd)
                .positiveText(R.string.cg)
                .callback(this)
                .build();

        View view = dialog.getCustomView();
        bindViews(view);
        dialog.show();
    }

    private void bindViews(View view) {
        TextView maxTasksInfo = view.findViewById(R.id.uw);
        maxTasksInfo.setText(view.getResources().getString(R.string.k3, String.valueOf(4)));

        View pickLocationPanel = view.findViewById(R.id.hd);
        summaryText = view.findViewById(R.id.he);

        resetProgressSwitch = view.findViewById(R.id.xa);
        progressRow = view.findViewById(R.id.xb);

        clearNameSwitch = view.findViewById(R.id.xc);
        nameRow = view.findViewById(R.id.xd);

        progressLabel = view.findViewById(R.id.hh);
        DiscreteSeekBar seekBar = view.findViewById(R.id.hi);

        TextView taskSummary = view.findViewById(R.id.hj);
        taskSummary.setText(taskCountText(view.getContext()));

        updateLabels();

        // The seek bar spans 1 to the preference's maximum chunk count and starts at the stored
        // default.
        seekBar.setMin(1);
        seekBar.setMax(AppPreferences.getMaxAllowedChunksCount());
        seekBar.setProgress(progress);

        // Only the location panel is wired to onClick, which opens the folder picker.
        pickLocationPanel.setOnClickListener(this);
        seekBar.setOnProgressChangeListener(this);

        applyTheme(view);
    }

    private String taskCountText(Context context) {
        // Sizes of 0 or 1 pick the R.string.rf text and larger ones R.string.re, both given the
        // count; for 3 tasks, R.string.re is filled with 3.
        return context.getResources().getString(tasks.size() <= 1 ? R.string.rf : R.string.re, tasks.size());
    }

    private void loadDefaults(Context context) {
        currentName = AppPreferences.getDefaultDownloadLocation();
        progress = AppPreferences.getDefaultChunksCount();
        initialProgress = progress;
        initialName = currentName;
    }

    private void showTaskPicker() {
        FolderPickerFragment.newInstance(new StorageSettings.Builder().openPath(currentName, new ObjectReceiver() {
            @Override
            public void onReceive(Object activity) {
                RatingDialog.getInstance().showDialog(TaskSelectionDialog.this.activity, null);
            }
        }).setSortable(true).setShowHidden(false).setAllowWrite(true).build()).setListener(colorCallback).showIn(activity);
    }


    // Rows offering to save the choice as default appear only once it differs from the current default
    private void updateVisibility() {
        nameRow.setVisibility(initialName.equals(currentName) ? View.GONE : View.VISIBLE);
        progressRow.setVisibility(initialProgress != progress ? View.VISIBLE : View.GONE);
    }

    private void applyTheme(View layout) {
        int themeColor = ThemeUtils.getPrimaryColor(layout.getContext());
        // theme and inv_theme record whether the primary and background colors are dark; each is
        // passed, negated, to TextColors to choose a text color, the background one for the header
        // and the primary one for the seek bar's popup marker.
        boolean theme = !ColorUtils.isLight(themeColor);
        int backColor = ThemeUtils.getBackgroundColor(layout.getContext());
        boolean inv_theme = !ColorUtils.isLight(backColor);

        // R.id.hj is the same TextView that bindViews filled with the task count.
        TextView pickLocationHeader = layout.findViewById(R.id.hj);
        pickLocationHeader.setBackgroundColor(backColor);

        pickLocationHeader.setTextColor(TextColors.getTextColor(layout.getContext(), !inv_theme));

        SwitchCompat bulkNameSwitch = layout.findViewById(R.id.xc);
        TintUtils.tintSwitch(bulkNameSwitch, themeColor, false);

        SwitchCompat bulkProgressSwitch = layout.findViewById(R.id.xa);
        TintUtils.tintSwitch(bulkProgressSwitch, themeColor, false);

        DiscreteSeekBar discreteSeekBar = (DiscreteSeekBar) layout.findViewById(R.id.hi);

        discreteSeekBar.setScrubberColor(themeColor);
        discreteSeekBar.setThumbColor(themeColor, themeColor);

        discreteSeekBar.getPopupIndicator().getFloater().getMarker().getTextView().setTextColor(TextColors.getTextColor(layout.getContext(), !theme));
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // progress is stored on every change, including ones not caused by the user, but labels
        // refresh only for user drags; row visibility waits until onStopTrackingTouch.
        progress = value;
        if (fromUser) {
            updateLabels();
        }
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

    }

    private void updateLabels() {
        if (activity == null) {
            return;
        }
        // The summary shows the chosen location resolved through DocumentFile, with two string
        // resources passed to resolve.
        summaryText.setText(new DocumentFile(currentName).resolve(activity.getString(R.string.hj), activity.getString(R.string.iy)));
        // A count of 1 uses the R.string.ts text; any other count uses R.string.tr with the
        // number, so progress 5 fills R.string.tr with "5".
        progressLabel.setText(progress == 1 ? progressLabel.getResources().getString(R.string.ts, "") :
                progressLabel.getResources().getString(R.string.tr, String.valueOf(progress), ""));
    }


    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
        updateVisibility();
        updateLabels();
    }

    /**
     * The picked folder arrives through onFolderCancelled, which stores its absolute path as
     * currentName and refreshes the summary and the save-as-default row; onFolderSelected leaves
     * state unchanged.
     */
    private FolderPickerFragment.FolderSelectListener colorCallback = new FolderPickerFragment.FolderSelectListener() {
        @Override
        public void onFolderSelected(DocumentFile documentFile) {

        }

        @Override
        public void onFolderCancelled(DocumentFile documentFile) {
            currentName = documentFile.getAbsolutePath();
            updateLabels();
            updateVisibility();
        }
    };

    @Override
    public void onClick(View p1) {
        switch (p1.getId()) {
            case R.id.hd:
                showTaskPicker();
                break;
        }
    }

    @Override
    public void onClick(InputDialog dialog, DialogAction actionId) {
        // After a successful start activity is null, so a repeated button event does nothing.
        if (activity == null) {
            return;
        }
        try {
            switch (actionId) {
                case POSITIVE:
                    // A default is overwritten only when its row is showing, meaning the choice
                    // differs from the stored default, and the user turned on its switch.
                    if (nameRow.getVisibility() == View.VISIBLE && clearNameSwitch.isChecked()) {
                        AppPreferences.setDefaultDownloadLocation(currentName);
                    }
                    if (progressRow.getVisibility() == View.VISIBLE && resetProgressSwitch.isChecked()) {
                        AppPreferences.setDefaultChunksCount(progress);
                    }
                    // Each task is rebuilt with the same media, preferred type, fallback flag and
                    // last error, but with the dialog's location and chunk count applied to all of
                    // them.
                    List<RubbitTask> taskList = new ArrayList<>();
                    for (int i = 0; i < tasks.size(); i++) {
                        PreferredDownload preferredDownload = tasks.get(i);
                        PreferredDownload _preferredDownload = new PreferredDownload(preferredDownload.getMedia(), preferredDownload.getPreferredType(), preferredDownload.isUseResolutionFallback(),
                                currentName, progress, preferredDownload.getLastPreferredError());
                        // Offset by index so each task gets a distinct id
                        RubbitTask task = new RubbitTask(_preferredDownload, System.currentTimeMillis() + i);
                        taskList.add(task);
                    }

                    // The whole batch travels in one ItemList extra; ContextCompat uses
                    // startForegroundService on API 26 and later and startService before that.
                    Intent background = new Intent(dialog.getContext(), TaskManagerService.class);
                    background.putExtra("com.rubbit.extrataskmanagertask", new ItemList(taskList));
                    ContextCompat.startForegroundService(dialog.getContext(), background);
                    AnalyticsEvents.logDownloadStart("selections", taskList.toArray(new RubbitTask[taskList.size()]));
                    AppPreferences.setMultiselectUsed(true);
                    if (listener != null) {
                        listener.onAdded(null);
                    }
                    // Cleared last, so if anything above throws, activity stays set and the catch
                    // below only reports the error.
                    activity = null;
                    break;
            }

        } catch (Exception e) {
            // Exceptions are reported to CrashReporter and not rethrown, so none leave this button
            // callback.
            CrashReporter.reportError(e);
        }
    }
}
