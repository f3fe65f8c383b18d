/*
 * onReceive opens a confirmation dialog with this object as its button callback. On a positive
 * press, onClick picks the interrupted tasks that may be retried and clears their download links.
 * It then sends them to TaskManagerService as foreground-service intents in groups of up to 30,
 * shows a toast and notifies EventHub listeners. The task list it works on is fixed at
 * construction by BaseActionItem's filtering.
 */
package app.action2;

import android.content.Context;
import android.content.Intent;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.services.TaskManagerService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.adapter5.ToastUtils;
import app.download.page.DownloadItemActions;
import app.download.task.DownloadTaskUtils;
import app.download.task.RubbitTask;
import app.download.tasks.TaskConfig;
import app.downloads.EventHub;
import app.resources.DialogAction;
import app.resources.InputDialog;
import androidx.core.content.ContextCompat;
import app.taskmanager.ItemList;

public class BatchDownloadAction extends BaseActionItem implements InputDialog.ButtonCallback {
	private DownloadItemActions owner;

	public BatchDownloadAction(DownloadItemActions owner, Context context, List<RubbitTask> taskList, int sortOrder) {
		super(context, taskList, sortOrder);
		this.owner = owner;
	}

	@Override
	public void onClick(InputDialog dialog, DialogAction action) {
		// Any press other than positive does nothing, and so does any press when the filtered list
		// is empty.
		if (!action.equals(DialogAction.POSITIVE) || this.items.size() == 0) {
			return;
		}
		final List<RubbitTask> tasks = new ArrayList<>();
		for (RubbitTask task : this.items) {
			// A task qualifies when its state is interrupted and one of these holds: it is not a
			// PREFERRED_HACKED_DOWNLOAD, it has no last preferred error, or that error is
			// retryable.
			if (DownloadTaskUtils.getInstance().isInterruptedState(task.getDetailedState())
					&& (!task.getType().equals(RubbitTask.TaskType.PREFERRED_HACKED_DOWNLOAD)
					|| task.getPreferredDownload().getLastPreferredError() == null
					|| task.getPreferredDownload().getLastPreferredError().isRetryable())) {
				DownloadTaskUtils.getInstance().clearDownloadLink(task);
				tasks.add(task);
			}
		}
		if (tasks.size() > 0) {
			// Send the tasks to the service in batches of at most 30
			while (tasks.size() > 0) {
				List<RubbitTask> group = new ArrayList<>();
				// Removing through the iterator shrinks tasks so the outer loop ends; for example,
				// 65 tasks give groups of 30, 30 and 5, sent as three intents.
				Iterator<RubbitTask> iter = tasks.iterator();
				while (iter.hasNext() && group.size() < 30) {
					group.add(iter.next());
					iter.remove();
				}
				Intent intent = new Intent(context.getApplicationContext(), TaskManagerService.class);
				intent.putExtra("com.rubbit.extrataskmanagertask", new ItemList(group));
				ContextCompat.startForegroundService(this.context, intent);
			}
			// The toast and the event go out once per press, and only when at least one task was
			// queued.
			ToastUtils.showShort(this.context, R.string.ow);
			EventHub.getInstance().notifyListeners(new TaskConfig(0, true));
		}
	}

	@Override
	public void onReceive(Object obj) {
		InputDialog.DialogBuilder builder = new InputDialog.DialogBuilder(this.context);
		builder.title(R.string.bd);
		builder.content(R.string.ov);
		builder.positiveText(R.string.ou);
		builder.negativeText(R.string.cg);
		builder.callback(this);
		builder.show();
	}
}
