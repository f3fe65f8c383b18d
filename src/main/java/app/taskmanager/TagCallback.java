/*
 * Listener for batch additions, removals and replacements of tasks, progress values, begin and end
 * signals, and a label.
 */
package app.taskmanager;

import app.download.task.RubbitTask;

public interface TagCallback {

    void onAddAll(RubbitTask... tasks);
    void onRemoveAll(RubbitTask... tasks);

    void onBegin();

    void onEnd();

    String getLabel();

    void onProgress(int progress);

    void onReplace(RubbitTask task1, RubbitTask task2);
}
