/*
 * Fixed notification ids, 1012 to 1016, for the foreground and summary notifications whose ids do
 * not come from an item's flags.
 */
package app.download.notify;

public final class NotificationIds {
	public static final int UPDATE = 1016;
	public static final int COMPLETED = 1015;
	public static final int DOWNLOADED = 1014;
	public static final int RUNNING = 1013;
	public static final int TASK_MANAGER = 1012;
}
