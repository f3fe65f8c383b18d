/*
 * Holds one shared, app-wide set of selected download tasks and turns it into a context menu of
 * bulk actions. Callers change the selection through toggleItem, setSelectedItems and
 * clearSelection; each change posts a callback to every registered SelectionListener through
 * EventDispatcher, so listeners are called later rather than inside the call. showPopupMenu scans
 * the selection's states to decide which actions to offer, and the shared click listener runs the
 * chosen action against selectedItems. Most actions clear the selection without per-item callbacks
 * once they finish, while the two confirm-dialog entries leave it in place for the dialog's
 * positive button to read. The listeners list doubles as the lock guarding selection changes.
 */
package app.download.page;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.services.TaskManagerService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.adapter5.ToastUtils;
import app.clip.CrashReporter;
import app.cover.BatchMetaEditorFragment;
import app.download.task.DownloadTaskUtils;
import app.download.task.RubbitTask;
import app.download.tasks.TaskConfig;
import app.downloads.EventHub;
import app.file.DocumentFile;
import androidx.core.content.ContextCompat;
import app.resources.DialogAction;
import app.resources.InputDialog;
import app.taskmanager.EventDispatcher;
import app.taskmanager.ItemList;
import app.taskmanager.TaskManager;
import app.util2.AppUtils;

public class DownloadSelection {
    private static DownloadSelection instance;
    private final List<SelectionListener> listeners = new ArrayList<>();
    /**
     * Final fields with constant initializers count as constant expressions, which lets the switch
     * in itemClickListener use them as case labels.
     */
    private final int ACTION_START_TASKS = 0;
    private final int ACTION_QUEUE = 1;
    private final int ACTION_SHOW_DIALOG_ON = 2;
    private final int ACTION_SHOW_DIALOG_OFF = 3;
    private final int ACTION_SHARE = 4;
    private final int ACTION_EDIT_METADATA = 5;
    ListPopupWindow popup;
    private List<RubbitTask> selectedItems = new ArrayList<>();
    /**
     * Parallel to the label list built in showPopupMenu: the entry at a menu position is the
     * action code for that row, so both lists must be filled in the same order.
     */
    private List<Integer> menuActions = new ArrayList<>();
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position indexes menuActions directly, so this relies on showPopupMenu having filled
            // it for the popup now showing.
            int action = menuActions.get(position);
            switch (action) {
                case ACTION_START_TASKS:
                    addToTaskManager(view.getContext());
                    clearSelection(false);
                    break;
                case ACTION_QUEUE:
                    queueSelected(view.getContext());
                    clearSelection(false);
                    break;
                // Neither dialog entry clears the selection here, because the dialog's positive
                // button reads selectedItems only when pressed.
                case ACTION_SHOW_DIALOG_ON:
                    showConfirmDialog(view.getContext(), true);
                    break;
                case ACTION_SHOW_DIALOG_OFF:
                    showConfirmDialog(view.getContext(), false);
                    break;
                case ACTION_SHARE:
                    shareSelected(view.getContext());
                    clearSelection(false);
                    break;
                case ACTION_EDIT_METADATA:
                    openMetaEditor(view.getContext());
                    clearSelection(false);
                    break;
            }
            dismissPopup();
        }
    };

    public DownloadSelection() {
    }

    private void showConfirmDialog(Context context, final boolean startNow) {
        new InputDialog.DialogBuilder(context)
                .title(R.string.bd)
                .content(R.string.ch)
                .positiveText(startNow ? R.string.es : R.string.nw)
                .negativeText(R.string.cg)
                .onPositive(new InputDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(InputDialog dialog, DialogAction action) {
                        // Passes the inverse of startNow, so the ON entry sends false and the OFF
                        // entry sends true; the current selection is read at click time, not when
                        // the dialog opened.
                        DownloadItemActions.getInstance().downloadTasks(dialog.getContext(),!startNow,selectedItems);
                    }
                })
                .show();
    }

    private void notifyListeners() {
        EventDispatcher.getInstance()
                .post(new Runnable() {
                    @Override
                    public void run() {
                        // Holding the listeners lock while iterating keeps addListener and
                        // removeListener from changing the list mid-loop.
                        synchronized (listeners) {
                            for (SelectionListener listener : listeners) {
                                listener.onChanged();
                            }
                        }

                    }
                });
    }

    private void notifyItemsChanged(final RubbitTask[] items, final boolean[] selected) {
        EventDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                synchronized (listeners) {
                    for (SelectionListener listener : listeners) {
                        // The items and flags arrays are index-aligned: selected[k] is the new
                        // state of items[k].
                        listener.onItemsChanged(items, selected);
                    }
                }
            }
        });
    }

    private void notifyItemChanged(RubbitTask tasks, boolean selected) {
        notifyItemsChanged(new RubbitTask[]{tasks}, new boolean[]{selected});
    }

    /**
     * Called before a new popup is built and after every menu click, so at most one popup from
     * this object is showing.
     */
    private void dismissPopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    private void openMetaEditor(Context context) {
        List<RubbitTask> send = new ArrayList<>();
        DownloadTaskUtils utils = DownloadTaskUtils.getInstance();
        for (RubbitTask item : selectedItems) {
            // Only completed tasks with an mp3 or m4a extension are sent; SIMPLE_HACKED_DOWNLOAD
            // takes the extension from its format info, GENERAL_DOWNLOAD from its file extension.
            if (utils.isCompleteState(item.getDetailedState())) {
                if (item.getType().equals(RubbitTask.TaskType.SIMPLE_HACKED_DOWNLOAD)) {
                    String ext = item.getSimpleHackedDownload().getFormatInfo().getExtension();
                    if ("mp3".equals(ext) || "m4a".equals(ext)) {
                        send.add(item);
                    }
                }
                if (item.getType().equals(RubbitTask.TaskType.GENERAL_DOWNLOAD)) {
                    String ext = item.getGeneralDownload().getFileExtension();
                    if ("mp3".equals(ext) || "m4a".equals(ext)) {
                        send.add(item);
                    }
                }
            }
        }
        if (send.size() > 0) {
            // The cast requires the context to be an AppCompatActivity; nothing opens when no
            // selected item qualifies.
            BatchMetaEditorFragment.newInstance(send)
                    .show(((AppCompatActivity) context).getSupportFragmentManager(), "BATCH_META_DATA_EDITOR_DIALOG");
        }
    }

    /**
     * Only interrupted tasks are sent. A preferred hacked download is sent only if it has no
     * last error or that error can be retried. The download link is cleared before the task goes to
     * the service.
     */
    private void addToTaskManager(Context context) {
        List<RubbitTask> mTasks = new ArrayList<>();
        DownloadTaskUtils utils = new DownloadTaskUtils();
        for (RubbitTask item : selectedItems) {
            if (utils.isInterruptedState(item.getDetailedState())) {
                if (!item.getType().equals(RubbitTask.TaskType.PREFERRED_HACKED_DOWNLOAD) ||
                        (item.getPreferredDownload().getLastPreferredError() == null || item.getPreferredDownload().getLastPreferredError().isRetryable()))
                /*do not send invalid tasks to downloader*/ {
                    // The link is cleared on the task object already in selectedItems, before it
                    // is queued for sending.
                    utils.clearDownloadLink(item);
                    mTasks.add(item);
                }
            }
        }
        if (mTasks.size() > 0) {
            // hand the tasks to the service in batches of at most 30
            while (mTasks.size() > 0) {
                List<RubbitTask> sendTasks = new ArrayList<>();
                Iterator<RubbitTask> iterator = mTasks.iterator();
                // The iterator pulls from the front and removes each taken task, so the outer loop
                // ends once the list is empty. For example, 65 tasks go out as three intents
                // carrying 30, 30 and 5.
                for (int i = 0; iterator.hasNext() && i < 30; i++) {
                    sendTasks.add(iterator.next());
                    iterator.remove();
                }
                Intent intent = new Intent(context.getApplicationContext(), TaskManagerService.class);
                intent.putExtra("com.rubbit.extrataskmanagertask", new ItemList(sendTasks));
                ContextCompat.startForegroundService(context, intent);
            }
            // The toast and the TaskConfig event fire once after all batches, and only when at
            // least one task qualified.
            ToastUtils.showShort(context, R.string.ow);
            EventHub.getInstance().notifyListeners(new TaskConfig(0,true,true));
        }

    }

    private void shareSelected(Context context) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            sendIntent.setType("*/*");
            ArrayList<Uri> streams = new ArrayList<>();
            DownloadTaskUtils utils = new DownloadTaskUtils();
            for (RubbitTask item : selectedItems) {
                if (utils.isCompleteState(item.getDetailedState())) {
                    // Only completed tasks for which canOpenStream returns false contribute a
                    // file, matching the condition showPopupMenu uses to offer sharing.
                    if (!AppUtils.canOpenStream(context, item)) {
                        DocumentFile file = null;
                        switch (item.getType()) {
                            case GENERAL_DOWNLOAD:
                                // The dot is added only for a non-empty extension: name "song"
                                // with extension "mp3" gives "song.mp3", and an empty extension
                                // gives "song".
                                file = new DocumentFile(item.getGeneralDownload().getDownloadLocation(),
                                        item.getGeneralDownload().getFileName()
                                                + (TextUtils.isEmpty(item.getGeneralDownload().getFileExtension()) ? "" : "." + item.getGeneralDownload().getFileExtension()));
                                break;
                            case SIMPLE_HACKED_DOWNLOAD:
                                // Unlike the general case, the dot and format extension are always
                                // appended here.
                                file = new DocumentFile(item.getSimpleHackedDownload().getDownloadLocation(),
                                        item.getSimpleHackedDownload().getFileName()
                                                + "." + item.getSimpleHackedDownload().getFormatInfo().getExtension());
                                break;
                        }
                        if (file != null) {
                            streams.add(AppUtils.getFileUri(file));
                        }

                    }
                }

            }
            sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams);
            // Read permission is granted for the first stream only; any exception in building or
            // starting the chooser is reported and shown as a short toast instead of propagating.
            AppUtils.grantUriRead(sendIntent, streams.get(0));
            context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.q2)));
        } catch (Exception e) {
            CrashReporter.reportError(e);
            ToastUtils.showShort(context, R.string.b_);
        }
    }

    private void queueSelected(Context context) {
        List<RubbitTask> mTasks = new ArrayList<>();
        DownloadTaskUtils utils = new DownloadTaskUtils();
        for (RubbitTask item : selectedItems) {
            // Only tasks in an active state are passed on, and the toast shows only when at least
            // one was found.
            if (utils.isActiveState(item.getDetailedState())) {
                mTasks.add(item);
            }
        }
        if (mTasks.size() > 0) {
            // Action code 1 is passed to TaskManager as is.
            TaskManager.getInstance().performAction(1, new ItemList(mTasks));
            ToastUtils.showShort(context, R.string.rs);
        }
    }

    public static DownloadSelection getInstance() {
        // Lazily created on first call with no locking, so every caller afterwards shares this one
        // instance and its selection.
        if (instance == null) {
            instance = new DownloadSelection();
        }
        return instance;
    }

    public void clearSelection(boolean notify) {
        synchronized (listeners) {
            if (selectedItems.size() > 0) {
                if (notify) {
                    // Copies are taken before the list is cleared so listeners still get the old
                    // items. The flags array is left at its default of all false, so three
                    // selected tasks yield three copies paired with false, false, false.
                    List<RubbitTask> clones = new ArrayList<>();
                    for (RubbitTask item : selectedItems) {
                        clones.add(new RubbitTask(item));
                    }
                    boolean[] flags = new boolean[clones.size()];
                    selectedItems.clear();
                    notifyItemsChanged(clones.toArray(new RubbitTask[0]), flags);
                } else {
                    // The silent path skips per-item callbacks but still sends one general
                    // onChanged.
                    selectedItems.clear();
                    notifyListeners();
                }
            }
        }
    }

    public List<RubbitTask> getSelectedItems() {
        // Returns the live list, not a copy, so callers see later changes and can change it
        // without taking the lock or notifying.
        return selectedItems;
    }

    public void setSelectedItems(List<RubbitTask> items) {
        synchronized (listeners) {
            selectedItems.clear();
            // Stores the given objects themselves, while toggleItem stores copies.
            selectedItems.addAll(items);
            notifyListeners();
        }
    }

    public void toggleItem(RubbitTask item) {
        synchronized (listeners) {
            if (item != null) {
                boolean isSelected = false;
                int i = -1;
                for (int j = 0; j < selectedItems.size(); j++) {
                    // Matching uses isSameTask rather than equals, so a different object for the
                    // same task still toggles the stored entry.
                    if (selectedItems.get(j).isSameTask(item)) {
                        i = j;
                        isSelected = true;
                        break;
                    }
                }
                if (isSelected) {
                    selectedItems.remove(i);
                    // Listeners get the caller's item rather than the stored copy, for both
                    // removal and addition.
                    notifyItemChanged(item, false);
                } else {
                    // A copy is stored, so later changes to the caller's object do not reach the
                    // selection.
                    selectedItems.add(new RubbitTask(item));
                    notifyItemChanged(item, true);
                }
            }
        }
    }

    public void showPopupMenu(final View view, final Context context) {
        synchronized (listeners) {
            dismissPopup();
            // A fresh popup is built on each call, after any earlier one is dismissed.
            popup = new ListPopupWindow(context);
            /*now show popup menu*/
            menuActions.clear();
            DownloadTaskUtils utils = new DownloadTaskUtils();
            boolean showDownloadStart = false;
            boolean showDownloadSkip = false;
            boolean downloadResume = false;
            boolean showShare = false;
            boolean showMetaEditor = false;
            for (RubbitTask item : selectedItems) {
                app.download.task.DownloadState state = item.getDetailedState();
                // Each completed task enables the dialog pair through one of the branches below;
                // the general-download check only adds whether the meta editor also shows.
                if (utils.isCompleteState(state)) {
                    if (!AppUtils.canOpenStream(context, item)) {
                        showShare = true;
                    }
                    if (item.getType().equals(RubbitTask.TaskType.SIMPLE_HACKED_DOWNLOAD)) {
                        String ext = item.getSimpleHackedDownload().getFormatInfo().getExtension();
                        if ("mp3".equals(ext) || "m4a".equals(ext)) {
                            showMetaEditor = true;
                        }
                    }
                    if (item.getType().equals(RubbitTask.TaskType.GENERAL_DOWNLOAD)) {
                        String ext = item.getGeneralDownload().getFileExtension();
                        if ("mp3".equals(ext) || "m4a".equals(ext)) {
                            showDownloadSkip = true;
                            showMetaEditor = true;
                        } else {
                            showDownloadSkip = true;
                        }
                    } else {
                        showDownloadSkip = true;
                    }
                }
                // The flags are independent, so one task can enable several entries, and a mixed
                // selection enables the union of them all.
                if (utils.isInterruptedState(state)) {
                    downloadResume = true;
                    showDownloadSkip = true;
                }
                if (utils.isActiveState(state)) {
                    showDownloadStart = true;
                }
            }
            List<String> values = new ArrayList<>();
            // Entries are appended in a fixed order, resume, queue, the dialog pair, share, meta
            // editor, with codes pushed in step. One interrupted task yields three rows with
            // menuActions [0, 3, 2].
            if (downloadResume) {
                values.add(context.getString(R.string.ot));
                menuActions.add(ACTION_START_TASKS);
            }
            if (showDownloadStart) {
                values.add(context.getString(R.string.rj));
                menuActions.add(ACTION_QUEUE);
            }
            if (showDownloadSkip) {
                values.add(context.getString(R.string.nw));
                menuActions.add(ACTION_SHOW_DIALOG_OFF);
                values.add(context.getString(R.string.es));
                menuActions.add(ACTION_SHOW_DIALOG_ON);
            }
            if (showShare) {
                values.add(context.getString(R.string.pw));
                menuActions.add(ACTION_SHARE);
            }
            if (showMetaEditor) {
                values.add(context.getString(R.string.g0));
                menuActions.add(ACTION_EDIT_METADATA);
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.en, R.id.a0f, values);
            // The dimension read here is applied as the popup width.
            int padding = (int) context.getResources().getDimension(R.dimen.hu);
            popup.setAdapter(adapter);
            popup.setWidth(padding);
            popup.setAnchorView(view);
            popup.setSelection(1);
            popup.setModal(true);
            // The shared listener runs the chosen action and then dismisses this popup.
            popup.setOnItemClickListener(itemClickListener);
            popup.setHorizontalOffset(0);
            popup.show();

        }
    }

    public void addListener(SelectionListener listener) {
        // Listeners are identified by getId, not object identity; a second listener with an
        // existing id is ignored.
        synchronized (listeners) {
            for (SelectionListener item : listeners) {
                if (item.getId().equals(listener.getId())) {
                    return;
                }
            }
            listeners.add(listener);
        }
    }

    public void removeListener(SelectionListener listener) {
        synchronized (listeners) {
            Iterator<SelectionListener> iterator = listeners.iterator();
            // Removes every entry whose id matches, not just the first.
            while (iterator.hasNext()) {
                SelectionListener item = iterator.next();
                if (item.getId().equals(listener.getId())) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Listeners must return a stable, non-null id, since registration and removal compare ids with
     * equals.
     */
    public interface SelectionListener {
        void onChanged();

        /**
         * Called with index-aligned arrays of tasks and their new selected state; onChanged
         * carries no detail and is used when the whole selection was replaced or silently cleared.
         */
        void onItemsChanged(RubbitTask[] task, boolean[] selected);

        String getId();
    }
}
