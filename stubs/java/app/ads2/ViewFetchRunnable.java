package app.ads2;

import android.view.View;

// Stand-in for the ad SDK's UI-thread content pass: runs the task's extraction on the posted root view.
final class ViewFetchRunnable implements Runnable {
    private final ContentFetchTask task;
    private final View rootView;

    ViewFetchRunnable(ContentFetchTask task, View rootView) {
        this.task = task;
        this.rootView = rootView;
    }

    @Override
    public final void run() {
        task.fetchContentOnUIThread(rootView);
    }
}
