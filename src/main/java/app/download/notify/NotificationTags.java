/*
 * Tag strings compared against each item's extra so NotificationManagerBase can cancel
 * notifications by group.
 */
package app.download.notify;

public final class NotificationTags {
	public static final String DOWNLOADER = "running_plugin_downloader";
	public static final String MANAGER = "running_task_manager";
}
