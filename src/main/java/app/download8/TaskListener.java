/*
 * Receives start, success and error notifications from a DownloadController, each passing that
 * controller.
 */
package app.download8;

public interface TaskListener {
    void onStart(DownloadController downloadStartManager);

    void onSuccess(DownloadController downloadStartManager);

    void onError(DownloadController downloadStartManager);
}
