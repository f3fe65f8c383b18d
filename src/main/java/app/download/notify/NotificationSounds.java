package app.download.notify;

public final class NotificationSounds {
}
