/*
 * Final class in the notify package whose body is empty.
 */
package app.download.notify;

public final class NotificationIcons {
}
