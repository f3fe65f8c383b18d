/*
 * Receives a DownloadSession's start, success and error notifications, each passing the session
 * itself.
 */
package app.download8;

public interface SessionListener {
    public void onStart(DownloadSession generator);

    public void onSuccess(DownloadSession generator);

    public void onError(DownloadSession generator);
}
