package app.download.tasks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.clip.CrashReporter;
import app.database.TaskStore;
import app.download.page.TaskFilter;
import app.download.task.DownloadTaskUtils;
import app.download.task.RubbitTask;
import app.task3.AsyncJob;
import app.task3.ThreadJob;
import app.taskmanager.EventDispatcher;
import app.util2.AppUtils;

/**
 * Stores the list of RubbitTasks
 */
public class TaskListLoader implements AsyncJob.ResultCallback<List<RubbitTask>> {
	/**
	 * The one background job. Once it is cancelled, onResult and both posted notifications check
	 * isCancelled() and do nothing, and no later call resets it.
	 */
	private ThreadJob<Void, List<RubbitTask>> loadJob;
	private TaskListListener listener;
	private List<RubbitTask> tasks;
	private boolean loaded = false;

	/**
	 * Create a new database loader for RubbitTasks. <br>
	 * The corresponding task entries are acquired on a background thread.
	 * @param listener The listener to be notified when the database query completes
	 */
	public TaskListLoader(TaskListListener listener) {
		this.listener = listener;

		// A non-empty tasks list is returned as is, so a loader seeded with existing items does
		// not query the store. A null or empty list triggers a load.
		loadJob = new ThreadJob<Void, List<RubbitTask>>(null) {
			@Override
			protected List<RubbitTask> compute() {
				// check if a repopulate is required
				if (!AppUtils.isEmpty(tasks)) {
					return tasks;
				} else {
					try {
						TaskStore taskStore = new TaskStore();
						List<RubbitTask> tasks = taskStore.loadTasks(false);

						// When cancelled during the query the result is null, which onResult would
						// treat as a failure.
						if (!isCancelled()) {
							TaskFilter.getInstance().sortByPriority(tasks);
							return tasks;
						}
					} catch (Exception e) {
						CrashReporter.reportError(e);
					}

					// Reached on cancellation or on any exception from the store. onResult reports
					// it as a failure.
					return null;
				}
			}
		}.setCallback(this);
	}

	/**
	 * create a TaskListLoader and populate it with some existing RubbitTask items. <br>
	 * This is done on the calling thread, so be aware of the cost of duplicating the list.
	 * @param listener
	 * @param existing
	 */
	public TaskListLoader(TaskListListener listener, List<RubbitTask> existing) {
		this(listener);

		if (existing != null) {
			loaded = true;
			tasks = null;
			// A separate list, so removeTasks and addOrUpdateTasks never modify the caller's list.
			tasks = new ArrayList<RubbitTask>();
			tasks.addAll(existing);
		}
	}

	private void notifyTasksChanged(List<RubbitTask> tasks) {
		if (!loadJob.isCancelled()) {
			listener.onTasksLoaded(tasks);
		}
	}

	private void notifyFailed() {
		if (!loadJob.isCancelled()) {
			listener.onLoadFailed();
		}
	}

	/**
	 * Cancels the background load job, so the listener is no longer notified.
	 */
	public void reload() {
		loadJob.cancel();
	}

	/**
	 * get the list of loaded RubbitTask items.
	 * @return The list of RubbitTasks
	 */
	public List<RubbitTask> getTasks() {
		return tasks;
	}

	/**
	 * determine if loading has completed
	 * @return true if loading has completed.
	 */
	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Start the task loading process .
	 */
	public void startLoading() {
		new Thread(loadJob).start();
	}

	@Override
	public void onResult(List<RubbitTask> value) {
		// A result arriving after cancellation is dropped, and loaded and tasks keep their earlier
		// values.
		if (!loadJob.isCancelled()) {
			loaded = true;
			// A null result leaves tasks null, so removeTasks and addOrUpdateTasks are no-ops
			// until a later successful result. loaded is still set to true.
			tasks = null;
			if (value != null) {
				tasks = new ArrayList<RubbitTask>();
				tasks.addAll(value);
			}

			if (listener == null) {
				return;
			}

			// Delivery goes through EventDispatcher, and cancellation is checked again when the
			// event runs.
			if (tasks != null) {
				postNotify(value);
			} else {
				postNotifyFailed();
			}
		}
	}

	/**
	 * Remove a list of RubbitTasks from the loaded list of RubbitTasks (if they exist)
	 * @param remove
	 */
	public void removeTasks(RubbitTask[] remove) {
		if (remove == null || tasks == null) {
			return;
		}

		// Every entry equal to a given task is removed, not just the first.
		for (RubbitTask task : remove) {
			Iterator<RubbitTask> iter = tasks.iterator();
			while (iter.hasNext()) {
				RubbitTask loadedTask = iter.next();
				if (loadedTask.equals(task)) {
					iter.remove();
				}
			}
		}
	}

	/**
	 * post the event of notifying the listener that loading has failed
	 */
	public void postNotifyFailed() {
		EventDispatcher.getInstance().post(() -> notifyFailed());
	}

	/**
	 * post the event of notifying the listener that loading has completed successfully.
	 * @param tasks The list of RubbitTask items
	 */
	private void postNotify(List<RubbitTask> tasks) {
		EventDispatcher.getInstance().post(() -> notifyTasksChanged(tasks));
	}

	/**
	 * Adds or updates the specified tasks to the loaded list.
	 * @param addOrUpdate
	 */
	public void addOrUpdateTasks(RubbitTask[] addOrUpdate) {
		if (addOrUpdate == null || tasks == null) {
			return;
		}

		for (RubbitTask task : addOrUpdate) {
			// attempt to update
			boolean append = true;
			// The list holds this new instance, not the caller's object.
			RubbitTask duplicate = new RubbitTask(task);
			for (int i = 0; i < tasks.size(); i++) {
				RubbitTask other = tasks.get(i);
				// The first matching entry is replaced at its existing position, with its detailed
				// state recomputed.
				if (other.isSameTask(duplicate)) {
					duplicate.setDetailedState(DownloadTaskUtils.getInstance().getTaskState(duplicate));
					tasks.set(i, duplicate);
					append = false;
					break;
				}
			}

			if (append) {
				// append
				for (int i = 0; i < tasks.size(); i++) {
					RubbitTask other = tasks.get(i);
					if (other.getMajorChangeTimeStamp() <= duplicate.getMajorChangeTimeStamp()) {
						// add before
						duplicate.setDetailedState(DownloadTaskUtils.getInstance().getTaskState(duplicate));
						tasks.add(i, duplicate);
						append = false;
						break;
					}
				}

				// Reached when the list is empty or every entry is newer.
				if (append) {
					duplicate.setDetailedState(DownloadTaskUtils.getInstance().getTaskState(duplicate));
					tasks.add(duplicate);
				}
			}
		}
	}

	public interface TaskListListener {
		/**
		 * Invoked when the list of RubbitTasks has been loaded successfully.
		 * @param tasks The list of RubbitTasks.
		 */
		public void onTasksLoaded(List<RubbitTask> tasks);

		/**
		 * Invoked when loading fails.
		 */
		public void onLoadFailed();
	}
}
