/*
 * Final class in the notify package that declares no members.
 */
package app.download.notify;

public final class NotificationActions {
}
