/*
 * Shared singleton Task whose run does nothing; use INSTANCE, because the constructor is private.
 */
package app.ads2;

final class NoOpRunnable implements Task {
    static final Task INSTANCE = new NoOpRunnable();

    private NoOpRunnable() {
    }

    @Override
    public final void run() {
    }
}
