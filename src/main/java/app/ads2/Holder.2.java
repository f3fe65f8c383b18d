package app.ads2;

final class Holder {
    /**
     * One shared instance, created when Holder is first initialized.
     */
    static final EventTrackerProvider INSTANCE = new EventTrackerProvider();
}
