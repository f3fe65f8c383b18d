/*
 * Immutable pairing of a ShouldDelayBannerRenderingListener with a Runnable, both fixed at
 * construction and returned unchanged by their getters; neither is null-checked.
 */
package app.ads2;

public final class TaskPair {

    private final ShouldDelayBannerRenderingListener task;
    private final Runnable callback;

    public TaskPair(ShouldDelayBannerRenderingListener task, Runnable callback) {
        this.task = task;
        this.callback = callback;
    }

    public final ShouldDelayBannerRenderingListener getTask() {
        return task;
    }

    public final Runnable getCallback() {
        return callback;
    }
}
