/*
 * Asks for confirmation in a dialog; on a positive press it calls TaskManager.performSimpleAction
 * with 2 and shows a toast. Any other button does nothing.
 */
package app.action2;

import android.content.Context;

import com.dalmera.rubbit.R;

import java.util.List;

import app.adapter5.ToastUtils;
import app.download.page.DownloadItemActions;
import app.download.task.RubbitTask;
import app.resources.DialogAction;
import app.resources.InputDialog;
import app.taskmanager.TaskManager;

public class StopServiceAction extends BaseActionItem implements InputDialog.ButtonCallback {
	private DownloadItemActions owner;

	public StopServiceAction(DownloadItemActions owner, Context context, List<RubbitTask> taskList, int sortOrder) {
		super(context, taskList, sortOrder);
		this.owner = owner;
	}

	@Override
	public void onClick(InputDialog dialog, DialogAction action) {
		if (action.equals(DialogAction.POSITIVE)) {
			TaskManager.getInstance().performSimpleAction(2);
			ToastUtils.showShort(this.context, R.string.rs);
		}
	}

	@Override
	public void onReceive(Object obj) {
		InputDialog.DialogBuilder builder = new InputDialog.DialogBuilder(this.context);
		builder.title(R.string.bd);
		builder.content(R.string.rl);
		builder.positiveText(R.string.rk);
		builder.negativeText(R.string.cg);
		builder.callback(this);
		builder.show();
	}
}
