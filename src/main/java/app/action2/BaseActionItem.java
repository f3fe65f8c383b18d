/*
 * Base for task actions that receive an object through ObjectReceiver; it keeps the context, the
 * sort order, and the tasks as filtered and ordered by TaskFilter for that sort order.
 */
package app.action2;

import android.content.Context;

import java.util.List;

import app.download.page.TaskFilter;
import app.download.task.RubbitTask;
import app.main.contract.ObjectReceiver;

public abstract class BaseActionItem implements ObjectReceiver {
	protected Context context;
	protected int sortOrder;
	protected List<RubbitTask> items;

	public BaseActionItem(Context context, List<RubbitTask> taskList, int sortOrder) {
		this.context = context;
		this.sortOrder = sortOrder;
		this.items = TaskFilter.getInstance().filterTasks(taskList, null, true, sortOrder);
	}
}
