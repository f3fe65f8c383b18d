/*
 * Runnable that releases the active view delegate of the config listener's owner when run.
 */
package app.ads2;

final class PlayerReleaser implements Runnable {
    private final ConfigListener configListener;

    PlayerReleaser(ConfigListener configListener) {
        this.configListener = configListener;
    }

    @Override
    public final void run() {
        this.configListener.owner.activeViewDelegate.release();
    }
}
